/*
 * Acts as a remote BLE central against a running TetherService: each method calls the service's
 * gattCallback as the stack would, always for the same device. The Server shadow records the
 * responses and notifications the service sends in the static log, which AppHost prints and
 * clears. Characteristics are looked up in the service's own gattServer, so the service must be
 * created before a Mac is.
 */
package ie.beldalix.tetherbug;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

// The host's Mac as the BLE central: it plays the Bluetooth stack by calling the service's GATT
// callback, and Server logs what the phone sends back.
public final class Mac {
    /**
     * Synchronized because the service's thread and the test thread both touch it; shared by all
     * instances and cleared by AppHost.reset.
     */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());

    @Implements(BluetoothGattServer.class)
    public static final class Server extends ShadowBluetoothGattServer {
        @Override
        @Implementation
        protected boolean sendResponse(BluetoothDevice device, int requestId, int status, int offset, byte[] value) {
            // trim drops the trailing space when value is null or empty, leaving e.g. "response
            // 0".
            log.add(("response " + status + " " + hex(value)).trim());
            return super.sendResponse(device, requestId, status, offset, value);
        }

        /**
         * Only from API 33; it logs and reports success without calling through to any stack.
         */
        @Implementation(minSdk = 33)
        protected int notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean confirm, byte[] value) {
            log.add("notify " + hex(value));
            return BluetoothStatusCodes.SUCCESS;
        }
    }

    public final TetherService service;
    public final BluetoothDevice device;
    /**
     * Counts up from 1 per request, so each request the service answers carries a distinct id.
     */
    private int requestId;

    public Mac(TetherService service) {
        this.service = service;
        // A fixed remote device, so every call in a session comes from the same peer.
        device = service.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("3C:22:FB:00:00:01");
    }

    public void connect() {
        service.gattCallback.onConnectionStateChange(device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    public void subscribe() {
        BluetoothGattDescriptor config = characteristic(TetherService.STATUS_CHAR_UUID).getDescriptor(TetherService.CLIENT_CONFIG_DESCRIPTOR_UUID);
        // Enables notifications on the status characteristic's client config descriptor, asking
        // for a response.
        service.gattCallback.onDescriptorWriteRequest(device, ++requestId, config, false, true, 0, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public void read(UUID characteristic) {
        service.gattCallback.onCharacteristicReadRequest(device, ++requestId, 0, characteristic(characteristic));
    }

    public void write(UUID characteristic, byte[] value) {
        // Not a prepared write, response needed, at offset 0.
        service.gattCallback.onCharacteristicWriteRequest(device, ++requestId, characteristic(characteristic), false, true, 0, value);
    }

    public void disconnect() {
        service.gattCallback.onConnectionStateChange(device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        // Fails with a NullPointerException if the service hasn't added its primary service.
        return service.gattServer.getService(TetherService.PRIMARY_SERVICE_UUID).getCharacteristic(uuid);
    }

    private static String hex(byte[] value) {
        return value == null ? "" : HexFormat.of().formatHex(value);
    }
}
