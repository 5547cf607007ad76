/*
 * Holds a callback that opens the system Bluetooth settings with the captured context, starting
 * the activity again on each invocation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class PairingActions {
    public final ValueSupplier openBluetoothSettings;

    public PairingActions(Context context) {
        openBluetoothSettings = () -> {
            context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            return ResultUnit.INSTANCE;
        };
    }
}
