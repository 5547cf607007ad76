// Stand-in for the phone's Wi-Fi hotspot (a device): its AP state and settings, which the host sets.
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class Hotspot {
    public static String ssid;
    public static String passphrase;
    public static int frequency;
    public static int band;
    // Auto-off minutes: null unknown, 0 never.
    public static Integer timeoutMinutes;
    // WifiManager's WIFI_AP_STATE_*: 10 disabling, 11 disabled, 12 enabling, 13 enabled, 14 failed.
    public static int state = 11;
    public static final ConcurrentHashMap<FrequencyCallback, Executor> callbacks = new ConcurrentHashMap<>();

    public static void setEnabled(Context context, boolean enabled) {
        setState(context, enabled ? 12 : 10);
        setState(context, enabled ? 13 : 11);
        callbacks.forEach(Hotspot::report);
    }

    public static void setFrequency(int mhz) {
        frequency = mhz;
        if (state == 13) callbacks.forEach(Hotspot::report);
    }

    static void register(Executor executor, FrequencyCallback callback) {
        callbacks.put(callback, executor);
        report(callback, executor);
    }

    private static void setState(Context context, int value) {
        state = value;
        // Android's broadcast also carries previous_wifi_state; this one sends only wifi_state.
        context.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", value));
    }

    // Like SoftApInfo, an AP that isn't up has no frequency or band.
    private static void report(FrequencyCallback callback, Executor executor) {
        boolean up = state == 13;
        int mhz = up ? frequency : 0, b = up ? band : 0;
        executor.execute(() -> callback.onInfoChanged(mhz, b));
    }
}
