/*
 * Serves the GATT server. A connected device stays pending until it enables notifications, then
 * counts as a subscriber, and the total of both sets is published to the shared service state.
 * Reads of the status and control characteristics are answered from service data, and a write to
 * the info characteristic turns the hotspot on or off. Every request that asks for a response gets
 * exactly one sendResponse.
 */
package unnamed;

import static android.bluetooth.BluetoothGatt.*;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothProfile;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import ie.beldalix.tetherbug.TetherService;

// The subscribers' lock guards both device sets, so a device moves between them at once.
public final class GattServerCallback extends BluetoothGattServerCallback {
    public final TetherService service;

    public GattServerCallback(TetherService service) {
        this.service = service;
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        int count;
        synchronized (service.subscribers) {
            if (newState == BluetoothProfile.STATE_CONNECTED) service.pendingDevices.add(device);
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                service.pendingDevices.remove(device);
                service.subscribers.remove(device);
            }
            // Counting inside the lock takes both sizes from one consistent snapshot.
            count = service.pendingDevices.size() + service.subscribers.size();
        }
        // Mask 7 keeps running, advertising and wifiState and takes count as activeCount; the loop
        // retries if another thread swapped the state first.
        StateFlow stateFlow = ServiceStateHolder.state;
        Object current;
        do {
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, ServiceState.copy((ServiceState) current, false, (byte) 0, count, 7)));
    }

    // The status characteristic's 0x2902 is the only descriptor.
    @Override
    public final void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // Any other value, including the disable bytes or a null value, moves the device back to
        // pending.
        boolean on = Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        synchronized (service.subscribers) {
            (on ? service.pendingDevices : service.subscribers).remove(device);
            (on ? service.subscribers : service.pendingDevices).add(device);
        }
        if (responseNeeded) service.gattServer.sendResponse(device, requestId, GATT_SUCCESS, offset, null);
        // A newly subscribed device gets the current status at once instead of waiting for the
        // next change.
        if (on) service.notifySubscribers();
    }

    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        // Any other characteristic gets null, which becomes REQUEST_NOT_SUPPORTED below; a null
        // passphrase is sent as empty bytes.
        byte[] value = uuid.equals(TetherService.STATUS_CHAR_UUID) ? service.buildStatusPayload()
                : uuid.equals(TetherService.CONTROL_CHAR_UUID) ? Objects.toString(WifiHelper.getPassphrase(), "").getBytes(Charsets.UTF_8) : null;
        // Long reads come in pieces from an offset; an offset past the end is the client's error.
        int status = value == null ? GATT_REQUEST_NOT_SUPPORTED : offset > value.length ? GATT_INVALID_OFFSET : GATT_SUCCESS;
        // Sends the bytes from offset to the end: a 30-byte value read at offset 22 returns 8
        // bytes, and offset 30 returns an empty array.
        service.gattServer.sendResponse(device, requestId, status, offset, status == GATT_SUCCESS ? Arrays.copyOfRange(value, offset, value.length) : null);
    }

    // The Mac's command: first byte 1 turns the hotspot on, 0 off.
    @Override
    public final void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        int status = GATT_REQUEST_NOT_SUPPORTED;
        if (characteristic.getUuid().equals(TetherService.INFO_CHAR_UUID)) {
            status = GATT_FAILURE;
            try {
                // An empty value throws here and is answered with GATT_FAILURE like any other
                // error; any first byte other than 1 turns the hotspot off.
                WifiHelper.setHotspotEnabled(service, value[0] == 1);
                status = GATT_SUCCESS;
            } catch (Throwable throwable) {
                ExceptionLogger.log(throwable);
            }
        }
        if (responseNeeded) service.gattServer.sendResponse(device, requestId, status, offset, null);
    }
}
