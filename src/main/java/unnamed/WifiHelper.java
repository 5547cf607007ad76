/*
 * Routes hotspot queries and changes to the Shizuku-backed service held in WindowListeners. Every
 * call checks readiness and permission afresh, so a lost permission is seen at once. Setters and
 * callback registration go through shizuku() and throw SecurityException where the getters return
 * null.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.concurrent.Executor;

// Privileged calls go to the Shizuku service; the getters give null without its permission.
public final class WifiHelper {
    // The platform's hidden WifiManager.getWifiApState(): the hotspot stand-in is the device behind it.
    public static int getSoftApState(WifiManager wifiManager) {
        return Hotspot.state;
    }

    public static boolean hasShizukuPermission() {
        // ready is tested first, so checkSelfPermission is only asked once the binder is ready.
        return WindowListeners.ready && WindowListeners.checkSelfPermission() == 0;
    }

    private static ShizukuService shizuku() {
        if (!hasShizukuPermission()) throw new SecurityException("Shizuku permission not granted");
        return WindowListeners.service;
    }

    public static FrequencyWatcher registerSoftApCallback(Context context, Executor executor, FrequencyCallback callback) {
        // The service is fetched once and captured, so stop() unregisters from the same service
        // even if WindowListeners.service is replaced later.
        ShizukuService shizuku = shizuku();
        shizuku.registerSoftApCallback(executor, callback);
        return new FrequencyWatcher() {
            @Override
            public void stop() {
                shizuku.unregisterSoftApCallback(callback);
            }
        };
    }

    public static String getHotspotSsid() {
        return hasShizukuPermission() ? WindowListeners.service.getSsid() : null;
    }

    public static void setHotspotEnabled(Context context, boolean enabled) {
        // Without permission this throws before any change reaches the hotspot.
        shizuku().setHotspotEnabled(context, enabled);
    }

    public static String getPassphrase() {
        return hasShizukuPermission() ? WindowListeners.service.getPassphrase() : null;
    }

    public static Integer getTimeoutMinutes() {
        return hasShizukuPermission() ? WindowListeners.service.getTimeoutMinutes() : null;
    }

    public static void setTimeoutMinutes(int minutes) {
        shizuku().setTimeoutMinutes(minutes);
    }
}
