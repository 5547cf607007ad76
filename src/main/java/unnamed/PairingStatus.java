/*
 * At construction, records the names of bonded Bluetooth devices whose major class is computer,
 * together with the given service state.
 */
package unnamed;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PairingStatus {
    public final List pairedNames = new ArrayList();
    public final ServiceState connection;

    public PairingStatus(Context context, boolean permitted, ServiceState connection) {
        this.connection = connection;
        // Bonded devices can be listed only with BLUETOOTH_CONNECT.
        if (!permitted) return;
        for (BluetoothDevice device : context.getSystemService(BluetoothManager.class).getAdapter().getBondedDevices()) {
            // Phones, headsets and other classes are skipped; two bonded computers with one name
            // add that name twice.
            if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.COMPUTER) pairedNames.add(device.getName());
        }
    }
}
