/*
 * Robolectric tests that run TetherService from start to finish. start() settles the Shizuku
 * answer and creates the service, Mac acts as a Bluetooth central against the service's GATT
 * server, and Hotspot changes the access point underneath it. Results are read from four places:
 * the advertising calls in stack, the summary that state() prints, Mac.log, and Hotspot's
 * registered callbacks. Queued work only shows after settle(), and tearDown destroys whatever
 * service a test left running.
 */
package ie.beldalix.tetherbug;

import static android.os.Looper.getMainLooper;
import static ie.beldalix.tetherbug.TetherService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.time.Duration;
import java.util.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class TetherServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    private final List<String> stack = new AppHost().stack;
    private ServiceController<TetherService> controller;
    private TetherService service;
    private Mac mac;

    @Before
    public void setUp() {
        Hotspot.ssid = "Pixel";
        Hotspot.passphrase = "s3cret";
        Hotspot.frequency = 2437;
        Hotspot.band = 1;
        shadowOf(app).grantPermissions(Permissions.PERMISSIONS);
    }

    @After
    public void tearDown() {
        // Tests that destroy the service themselves set controller to null, so it is not destroyed
        // a second time here.
        if (controller != null) controller.destroy();
        AppHost.reset();
    }

    /**
     * The Shizuku answer is settled before create() runs onCreate;
     * frequencyWatchStartsOnceShizukuIsAllowed covers an answer that comes later.
     */
    private void start(boolean shizuku) {
        ShizukuService.start();
        WindowListeners.requestPermission(1);
        ShizukuService.answer(shizuku);
        controller = Robolectric.buildService(TetherService.class).create();
        service = controller.get();
        mac = new Mac(service);
    }

    /**
     * Runs whatever falls due on the main looper within the given seconds, then blocks on a no-op
     * submitted to service.executor, so that executor has caught up before anything is read.
     */
    private void settle(long seconds) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        service.executor.submit(() -> {}).get();
    }

    /**
     * Prints running, advertising, wifiState, activeCount; one connected central and nothing else
     * gives "true false 0 1".
     */
    private static String text(Object state) {
        ServiceState s = (ServiceState) state;
        return s.running + " " + s.advertising + " " + s.wifiState + " " + s.activeCount;
    }

    private static String state() {
        return text(ServiceStateHolder.state.getValue());
    }

    @Test
    public void startsServesAndAdvertisesRetryingEvery5s() throws Exception {
        start(false);
        assertTrue((shadowOf(service).getLastForegroundNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        for (UUID uuid : new UUID[] {STATUS_CHAR_UUID, INFO_CHAR_UUID, CONTROL_CHAR_UUID}) {
            assertNotNull(service.gattServer.getService(PRIMARY_SERVICE_UUID).getCharacteristic(uuid));
        }
        assertEquals(List.of(new ParcelUuid(PRIMARY_SERVICE_UUID)), shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData().getServiceUuids());
        // Advertising reads as on only after onAdvertisingSetStarted, so it is still false
        // straight after start.
        assertEquals("true false 0 0", state());
        // With no start callback within 5 s, the set is stopped and started again.
        settle(5);
        assertEquals(List.of("startAdvertisingSet", "stopAdvertisingSet", "startAdvertisingSet"), stack);
        // The third argument, status 0, is AdvertisingSetCallback's ADVERTISE_SUCCESS; after it,
        // ten more seconds bring no further retry.
        service.advertiseCallback.onAdvertisingSetStarted(null, 0, 0);
        settle(10);
        assertEquals("true true 0 0", state());
        assertEquals(3, stack.size());
    }

    @Test
    public void runsWithoutAdvertisingWhileBluetoothIsOff() throws Exception {
        // With Bluetooth off and no always-on BLE scanning, the service still runs but never calls
        // the advertiser.
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        start(false);
        settle(10);
        assertEquals("true false 0 0", state());
        assertTrue(stack.isEmpty());
    }

    @Test
    public void macIsNotifiedOfEachChangeAndAfter3s() throws Exception {
        start(true);
        mac.connect();
        assertEquals("true false 0 1", state());
        mac.subscribe();
        settle(0);
        // Subscribing gets a response and an immediate notify carrying the current status.
        assertEquals(List.of("response 0", "notify 03000000010000506978656c"), Mac.log);
        Hotspot.setEnabled(app, true);
        settle(0);
        Hotspot.setFrequency(5180);
        settle(0);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        settle(3);
        // Enabling, enabled, the frequency reported, the new one, the battery, three seconds on.
        assertEquals(8, Mac.log.size());
        assertEquals("notify 03020100013c14506978656c", Mac.log.get(7));
        mac.disconnect();
        assertEquals("true false 2 0", state());
    }

    @Test
    public void macTurnsHotspotOnAndOffAndReadsStatusAndPassphrase() throws Exception {
        start(true);
        mac.write(INFO_CHAR_UUID, new byte[] {1});
        // Runs a single queued task, so the status read that follows differs from the one after
        // settle(0).
        shadowOf(getMainLooper()).runOneTask();
        mac.read(STATUS_CHAR_UUID);
        settle(0);
        mac.read(STATUS_CHAR_UUID);
        // The status value is 12 bytes long, so offset 7 gets its last 5 bytes, offset 12 gets
        // nothing, and offset 13, past the end, gets status 7 (BluetoothGatt's
        // GATT_INVALID_OFFSET).
        for (int offset : new int[] {7, 12, 13}) service.gattCallback.onCharacteristicReadRequest(mac.device, 9, offset, service.statusCharacteristic);
        mac.write(INFO_CHAR_UUID, new byte[] {0});
        settle(0);
        mac.read(STATUS_CHAR_UUID);
        mac.read(CONTROL_CHAR_UUID);
        assertEquals(List.of("response 0", "response 0 03010000010000506978656c", "response 0 03020100018509506978656c",
                "response 0 506978656c", "response 0", "response 7", "response 0", "response 0 03000000010000506978656c",
                "response 0 733363726574"), Mac.log);
    }

    @Test
    public void frequencyWatchStartsOnceShizukuIsAllowed() throws Exception {
        start(false);
        Hotspot.setEnabled(app, true);
        settle(0);
        // Without Shizuku no frequency callback is registered, even while the hotspot is up.
        assertTrue(Hotspot.callbacks.isEmpty());
        ShizukuService.answer(true);
        // Off, then on twice, must still leave exactly one callback.
        Hotspot.setEnabled(app, false);
        Hotspot.setEnabled(app, true);
        Hotspot.setEnabled(app, true);
        settle(0);
        assertEquals(1, Hotspot.callbacks.size());
        // Registering reports at once, and with the AP enabled that report carries the frequency
        // and band set in setUp.
        assertEquals(2437, service.hotspotFrequency);
        assertEquals(1, service.hotspotBand);
    }

    @Test
    public void stoppingUndoesWhatStartingDid() {
        start(true);
        mac.connect();
        controller.destroy();
        controller = null;
        assertEquals("false false 0 0", state());
        // Stopping must record stopAdvertisingSet directly after the first recorded call.
        assertEquals("stopAdvertisingSet", stack.get(1));
        assertTrue(Hotspot.callbacks.isEmpty());
        assertTrue(((Mac.Server) Shadow.extract(service.gattServer)).isClosed());
        // After destroy, hotspot changes no longer reach the state.
        Hotspot.setEnabled(app, true);
        shadowOf(getMainLooper()).idle();
        assertEquals("false false 0 0", state());
    }

    @Implements(BluetoothManager.class)
    public static final class GattUnavailable extends ShadowBluetoothManager {
        @Implementation
        protected BluetoothGattServer openGattServer(Context context, BluetoothGattServerCallback callback, int transport) {
            return null;
        }
    }

    @Test
    @Config(shadows = GattUnavailable.class)
    public void stopsItselfWhenTheGattServerCannotOpen() {
        start(false);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        controller = null;
        assertEquals("false false 0 0", state());
        // No battery-change receiver may outlive the failed start.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }

    @Test
    public void bootStartsServiceUnlessUnwantedOrUnpermitted() {
        assertEquals(TetherService.class.getName(), boot().getComponent().getClassName());
        app.getSharedPreferences("tetherbug", Context.MODE_PRIVATE).edit().putBoolean("service_wanted", false).commit();
        assertNull(boot());
        app.getSharedPreferences("tetherbug", Context.MODE_PRIVATE).edit().putBoolean("service_wanted", true).commit();
        // With service_wanted true again, one denied permission on its own stops the boot start.
        shadowOf(app).denyPermissions(Permissions.PERMISSIONS[2]);
        assertNull(boot());
    }

    /**
     * Sends the boot broadcast, lets the receivers run, and returns the service started or null;
     * each start is taken off Robolectric's queue, so a call never sees an earlier start.
     */
    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void copyKeepsMaskedFields() {
        ServiceState s = new ServiceState(false, true, (byte) 2, 3);
        assertEquals("true true 2 3", text(ServiceState.copy(s, false, (byte) 0, 0, 14)));
        assertEquals("false false 2 3", text(ServiceState.copy(s, false, (byte) 0, 0, 13)));
        assertEquals("false true 1 3", text(ServiceState.copy(s, false, (byte) 1, 0, 11)));
        assertEquals("false true 2 5", text(ServiceState.copy(s, false, (byte) 0, 5, 7)));
    }

    @Test
    public void gattRefusesUnservedRequestsAndFailsWithoutShizuku() {
        start(false);
        // Reading INFO_CHAR_UUID and writing STATUS_CHAR_UUID both get 6
        // (GATT_REQUEST_NOT_SUPPORTED); the on write gets 257 (GATT_FAILURE) while Shizuku is
        // refused.
        mac.read(INFO_CHAR_UUID);
        mac.write(STATUS_CHAR_UUID, new byte[] {1});
        mac.write(INFO_CHAR_UUID, new byte[] {1});
        mac.read(CONTROL_CHAR_UUID);
        mac.read(STATUS_CHAR_UUID);
        ShizukuService.answer(true);
        // An empty write fails even with Shizuku allowed, and the hotspot stays at 11, disabled.
        mac.write(INFO_CHAR_UUID, new byte[0]);
        assertEquals(List.of("response 6", "response 6", "response 257", "response 0", "response 0 03000000000000", "response 257"), Mac.log);
        assertEquals(11, Hotspot.state);
    }
}
