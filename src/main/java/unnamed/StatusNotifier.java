/*
 * Runnable that pushes the service's status to subscribed GATT clients, either through the
 * service's own method (mode 1) or by sending one built payload to each subscriber.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import ie.beldalix.tetherbug.TetherService;

public final class StatusNotifier implements Runnable {
    public final byte mode;
    public TetherService service;

    public StatusNotifier(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 1) {
            service.notifySubscribers();
            return;
        }
        // Built once, so every subscriber gets the same bytes.
        byte[] payload = service.buildStatusPayload();
        Object[] devices;
        // Copies the set under its lock and notifies outside it, so Bluetooth calls don't hold the
        // lock.
        synchronized (service.subscribers) {
            devices = service.subscribers.toArray();
        }
        for (Object device : devices) {
            // false asks for a notification rather than an indication.
            service.gattServer.notifyCharacteristicChanged((BluetoothDevice) device, service.statusCharacteristic, false, payload);
        }
    }
}
