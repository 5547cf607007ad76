/*
 * Restarts Bluetooth LE advertising for the service while the shared service state says it isn't
 * advertising; both fields must be set before run.
 */
package unnamed;

import android.bluetooth.le.BluetoothLeAdvertiser;

import ie.beldalix.tetherbug.TetherService;

public final class TetherTask implements Runnable {
    public BluetoothLeAdvertiser bluetoothAdvertiser;
    public TetherService service;

    public TetherTask(byte mode) {
    }

    @Override
    public final void run() {
        // Once advertising is reported, repeated runs leave the working set alone.
        if (((ServiceState) ServiceStateHolder.state.getValue()).advertising) return;
        // Stops the set tied to advertiseCallback before asking the service to start again.
        bluetoothAdvertiser.stopAdvertisingSet(service.advertiseCallback);
        service.startAdvertising();
    }
}
