/*
 * Runs as a foreground service that serves a Bluetooth LE GATT service with status, info and
 * control characteristics and advertises its UUID. onCreate runs a fixed sequence: foreground
 * notification, initial Wi-Fi state, broadcast receiver, GATT server, advertising, frequency
 * watcher, then a delayed status task. onDestroy cancels and closes these parts. State shared with
 * other code lives in ServiceStateHolder.state, which is changed only through compare-and-set
 * retry loops. Status payloads are built by buildStatusPayload and sent by StatusNotifier tasks
 * that notifySubscribers queues on a single-thread executor.
 */
package ie.beldalix.tetherbug;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GattServerCallback;
import unnamed.Charsets;
import unnamed.HotspotStateReceiver;
import unnamed.ServiceState;
import unnamed.ServiceStateHolder;
import unnamed.NoopFrequencyWatcher;
import unnamed.FrequencyWatcher;
import unnamed.StateFlow;
import unnamed.Failure;
import unnamed.ResultUtils;
import unnamed.ExceptionLogger;
import unnamed.ErrorUtils;
import unnamed.StatusNotifier;
import unnamed.WifiHelper;
import unnamed.FrequencyCallback;
import unnamed.AdvertiseCallback;
import unnamed.TetherTask;

public final class TetherService extends Service {
    /**
     * Clients must use these exact UUIDs to find the service and its characteristics.
     */
    public static final UUID PRIMARY_SERVICE_UUID = UUID.fromString("1581bac4-33fe-43a8-b97f-5dd7a01f48c9");
    public static final UUID STATUS_CHAR_UUID = UUID.fromString("90766fca-8a24-43ae-8501-3dcef06a8479");
    public static final UUID INFO_CHAR_UUID = UUID.fromString("e036426f-6317-487d-8777-e6f6d91f8a4d");
    public static final UUID CONTROL_CHAR_UUID = UUID.fromString("355534b0-7222-480b-aa18-02a6c30feea2");
    /**
     * Standard Bluetooth UUID for descriptor 0x2902, the Client Characteristic Configuration
     * descriptor, which a client writes to enable notifications.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * One worker thread runs queued StatusNotifier tasks one after another in submission order; it
     * is shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by its own monitor; notifySubscribers does nothing while it is empty.
     */
    public final LinkedHashSet subscribers = new LinkedHashSet();
    public final LinkedHashSet pendingDevices = new LinkedHashSet();
    /**
     * Runs the delayed tasks on the main thread; onDestroy removes everything still pending on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final HotspotStateReceiver stateReceiver = new HotspotStateReceiver(this);
    public final GattServerCallback gattCallback = new GattServerCallback(this);
    /**
     * The same instance goes to startAdvertisingSet and stopAdvertisingSet; the platform uses it
     * to identify which advertising set to stop.
     */
    public final AdvertiseCallback advertiseCallback = new AdvertiseCallback();
    /**
     * Stays null until watchHotspotFrequency passes its permission check. After that it is never
     * replaced.
     */
    public FrequencyWatcher frequencyWatcher;

    public BluetoothGattServer gattServer;
    public BluetoothGattCharacteristic statusCharacteristic;
    /**
     * Written by setWifiState and sent as the second byte of the status payload.
     */
    public byte wifiState;
    /**
     * Sent as the third payload byte, keeping only its low 8 bits.
     */
    public int hotspotBand;
    /**
     * volatile so a write on one thread is seen by buildStatusPayload running on another, such as
     * the executor thread.
     */
    public volatile int hotspotFrequency;

    /**
     * Returning null means the service cannot be bound; it can only be started.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // startForeground needs a notification on an existing channel, so the channel is created
        // first. IMPORTANCE_MIN keeps that ongoing notification as quiet as the platform allows.
        NotificationChannel channel = new NotificationChannel("service", "Tetherbug", NotificationManager.IMPORTANCE_MIN);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        Notification.Builder builder = new Notification.Builder(this, channel.getId());
        Notification notification = builder
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Tetherbug")
                .setContentText("Ready to share the hotspot with your Mac")
                .setOngoing(true)
                .build();
        // Done before any Bluetooth work, since a service started with startForegroundService must
        // call startForeground within a short time.
        startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);

        WifiManager wifiManager = getSystemService(WifiManager.class);
        byte state;
        // Maps soft AP codes: 12 becomes 1, 13 becomes 2, 14 becomes 3, and any other code becomes
        // 0.
        switch (WifiHelper.getSoftApState(wifiManager)) {
            case 12: state = 1; break;
            case 13: state = 2; break;
            case 14: state = 3; break;
            default: state = 0; break;
        }
        setWifiState(state);

        // One receiver handles both soft AP and battery changes. ACTION_BATTERY_CHANGED is sticky,
        // so registering delivers the current battery intent right away.
        IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(stateReceiver, filter);

        gattServer = getSystemService(BluetoothManager.class).openGattServer(this, gattCallback);

        // Readable and notifiable only over an encrypted link. The attached configuration
        // descriptor takes encrypted writes, which is how a client subscribes.
        BluetoothGattCharacteristic statusChar = new BluetoothGattCharacteristic(STATUS_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED);
        statusChar.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED | BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED));
        statusCharacteristic = statusChar;

        BluetoothGattCharacteristic info = new BluetoothGattCharacteristic(INFO_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(CONTROL_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED);

        BluetoothGattServer server = gattServer;
        // openGattServer returns null while Bluetooth is off; the service then stops itself and
        // onDestroy unregisters the receiver.
        if (server == null) {
            stopSelf();
            return;
        }
        BluetoothGattService primary = new BluetoothGattService(PRIMARY_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic sc = statusCharacteristic;
        if (sc == null) {
            ErrorUtils.throwUninitialized("statusChar");
            throw null;
        }
        primary.addCharacteristic(sc);
        primary.addCharacteristic(info);
        primary.addCharacteristic(control);
        // addService completes asynchronously, and the result is reported to the server callback's
        // onServiceAdded.
        server.addService(primary);

        // Compare-and-set loop: it reads the state, builds a copy and retries if another thread
        // changed the value in between, so concurrent updates are not lost.
        StateFlow stateFlow = ServiceStateHolder.state;
        Object current;
        do {
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, ServiceState.copy((ServiceState) current, false, (byte) 0, 0, 14)));

        startAdvertising();
        watchHotspotFrequency();

        // Runs a StatusNotifier with tag 1 on the main thread after 3000 ms.
        // removeCallbacksAndMessages in onDestroy cancels it if the service ends sooner.
        StatusNotifier delayedTask = new StatusNotifier((byte) 1);
        delayedTask.service = this;
        VarHandle.storeStoreFence();
        mainHandler.postDelayed(delayedTask, 3000L);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The later call gets
     * a null intent, which this method ignores.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Drops every pending main-thread task, including the 3 s notifier and the 5 s advertiser
        // follow-up, so none runs after teardown.
        mainHandler.removeCallbacksAndMessages(null);

        // A failing stop is only logged, so the rest of the cleanup still runs.
        try {
            FrequencyWatcher watcher = frequencyWatcher;
            if (watcher != null) {
                watcher.stop();
            }
        } catch (Throwable throwable) {
            ExceptionLogger.log(throwable);
        }

        // getBluetoothLeAdvertiser returns null when Bluetooth is off, and there is then no set to
        // stop.
        BluetoothLeAdvertiser advertiser = getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeAdvertiser();
        if (advertiser != null) {
            advertiser.stopAdvertisingSet(advertiseCallback);
        }

        // Replaces the state outright with a fresh ServiceState instead of copying the current
        // one.
        StateFlow stateFlow = ServiceStateHolder.state;
        Object current;
        do {
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, new ServiceState(false, false, (byte) 0, 0)));

        // gattServer is null when onCreate stopped early, so close is skipped. unregisterReceiver
        // is still valid because the receiver was registered before the server was opened.
        BluetoothGattServer server = gattServer;
        if (server != null) {
            server.close();
        }
        unregisterReceiver(stateReceiver);
        // shutdown lets queued StatusNotifier tasks finish and rejects any submitted afterwards.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * A non-null watcher or a false hasShizukuPermission returns early, and in the second case a
     * later call can try again. Otherwise registration runs once, and a throw is caught and
     * replaced by what ExceptionLogger.log returns, which exceptionOrNull then inspects.
     */
    public final void watchHotspotFrequency() {
        if (frequencyWatcher != null) return;
        if (!WifiHelper.hasShizukuPermission()) return;

        Object result;
        try {
            FrequencyCallback callback = new FrequencyCallback((byte) 15);
            callback.service = this;
            VarHandle.storeStoreFence();

            result = WifiHelper.registerSoftApCallback(this, getMainExecutor(), callback);
        } catch (Throwable throwable) {
            result = ExceptionLogger.log(throwable);
        }
        Throwable failure = ResultUtils.exceptionOrNull(result);
        if (failure != null) {
            Log.w("tetherbug", "can't watch the hotspot's frequency", failure);
        }

        // On failure, fall back to a watcher that does nothing.
        NoopFrequencyWatcher fallback = new NoopFrequencyWatcher((byte) 7);
        // Any result that is not a Failure is used as the watcher. Either way frequencyWatcher
        // ends up non-null, so onDestroy's stop call has a target.
        frequencyWatcher = (FrequencyWatcher) (result instanceof Failure ? fallback : result);
    }

    /**
     * Only the empty check holds the lock. The send runs on the executor, so the caller does not
     * wait, and each call queues exactly one task.
     */
    public final void notifySubscribers() {
        boolean nobodyListening;
        synchronized (subscribers) {
            nobodyListening = subscribers.isEmpty();
        }
        if (nobodyListening) return;

        StatusNotifier task = new StatusNotifier((byte) 0);
        task.service = this;
        VarHandle.storeStoreFence();

        executor.execute(task);
    }

    /**
     * Keeps the byte for the payload, then mirrors it into the shared state with the same retry
     * loop as onCreate.
     */
    public final void setWifiState(byte value) {
        wifiState = value;
        StateFlow stateFlow = ServiceStateHolder.state;
        Object current;
        do {
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, ServiceState.copy((ServiceState) current, false, value, 0, 11)));
    }

    /**
     * The shared state is updated before startAdvertisingSet is called. Whether advertising really
     * started is reported later through advertiseCallback.
     */
    public final void startAdvertising() {
        BluetoothLeAdvertiser advertiser = getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeAdvertiser();
        if (advertiser == null) {
            Log.w("tetherbug", "Bluetooth is off; not advertising");
            return;
        }

        StateFlow stateFlow = ServiceStateHolder.state;
        Object current;
        do {
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, ServiceState.copy((ServiceState) current, false, (byte) 0, 0, 13)));

        // Interval is in 0.625 ms units: INTERVAL_HIGH, 1600 × 0.625 ms, leaves 1 s between advertisements.
        AdvertisingSetParameters settings = new AdvertisingSetParameters.Builder().setLegacyMode(true).setConnectable(true).setScannable(true).setInterval(AdvertisingSetParameters.INTERVAL_HIGH).setTxPowerLevel(AdvertisingSetParameters.TX_POWER_MEDIUM).build();

        // Only the 128-bit primary service UUID is advertised, 18 bytes with its header, which
        // fits the 31-byte legacy limit.
        AdvertiseData data = new AdvertiseData.Builder().addServiceUuid(new ParcelUuid(PRIMARY_SERVICE_UUID)).build();

        // The three nulls are the scan response, periodic parameters and periodic data, none of
        // which is used.
        advertiser.startAdvertisingSet(settings, data, null, null, null, advertiseCallback);

        // Follow up on the advertiser five seconds later.
        TetherTask recovery = new TetherTask((byte) 2);
        recovery.bluetoothAdvertiser = advertiser;
        recovery.service = this;
        VarHandle.storeStoreFence();
        mainHandler.postDelayed(recovery, 5000L);
    }

    /**
     * Reads every input fresh on each call. A null SignalStrength gives 0 bars, and an SSID lookup
     * that throws or returns null becomes an empty string.
     */
    public final byte[] buildStatusPayload() {
        TelephonyManager telephony = getSystemService(TelephonyManager.class);
        SignalStrength signal = telephony.getSignalStrength();
        int bars = signal != null ? signal.getLevel() : 0;
        Object result;
        try {
            result = WifiHelper.getHotspotSsid();
        } catch (Throwable throwable) {
            result = ExceptionLogger.log(throwable);
        }
        String ssid = result instanceof Failure ? null : (String) result;
        String safeSsid = ssid != null ? ssid : "";
        boolean shizuku = WifiHelper.hasShizukuPermission();
        int freq = hotspotFrequency;

        // Seven-byte header followed by the hotspot SSID in UTF-8.
        byte[] prefix = new byte[] {3, wifiState, (byte) hotspotBand, (byte) bars, (byte) (shizuku ? 1 : 0), (byte) freq, (byte) (freq >> 8)};
        byte[] ssidBytes = safeSsid.getBytes(Charsets.UTF_8);
        // copyOf pads the header with zeros up to the full length, and arraycopy then fills in the
        // SSID after byte 6. An SSID of "ab" gives a 9-byte payload.
        byte[] payload = Arrays.copyOf(prefix, prefix.length + ssidBytes.length);
        System.arraycopy(ssidBytes, 0, payload, prefix.length, ssidBytes.length);
        return payload;
    }
}
