/*
 * Handles broadcasts for the service. A battery change only refreshes subscribers. Any other
 * broadcast updates the wifi state from its wifi_state extra and refreshes subscribers, and the
 * enabled state also starts watching the hotspot frequency.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ie.beldalix.tetherbug.TetherService;

public final class HotspotStateReceiver extends BroadcastReceiver {
    public final TetherService service;

    public HotspotStateReceiver(TetherService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            service.notifySubscribers();
            return;
        }
        // 12, 13 and 14 (enabling, enabled, failed) map to 1, 2 and 3; the rest to 0.
        int state = intent.getIntExtra("wifi_state", 0);
        // For example, 13 becomes 2, while 10 or a missing extra becomes 0.
        service.setWifiState(state >= 12 && state <= 14 ? (byte) (state - 11) : 0);
        service.notifySubscribers();
        if (state == 13) service.watchHotspotFrequency();
    }
}
