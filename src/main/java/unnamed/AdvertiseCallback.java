/*
 * Marks advertising as started in the shared service state; a failed start is only logged and
 * leaves the state as it was.
 */
package unnamed;

import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.util.Log;

public final class AdvertiseCallback extends AdvertisingSetCallback {
    @Override
    public final void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {
        if (status != ADVERTISE_SUCCESS) {
            Log.w("tetherbug", "advertising failed: " + status);
            return;
        }
        StateFlow stateFlow = ServiceStateHolder.state;
        Object current;
        // Retries until the swap lands on an unchanged state; mask 13 keeps running, wifiState and
        // activeCount from the current state and sets advertising to true.
        do {
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, ServiceState.copy((ServiceState) current, true, (byte) 0, 0, 13)));
    }
}
