// Stand-in for the Shizuku app's privileged service: grants the app's permission and runs its Wi-Fi calls.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ShizukuService {
    public static boolean granted;
    static int requestCode;

    public static void start() {
        WindowListeners.binderReceived(new ShizukuService());
    }

    // The user's answer to the dialog that requestPermission opened.
    public static void answer(boolean allow) {
        granted = allow;
        WindowListeners.permissionResult(requestCode, allow ? 0 : -1);
    }

    public final int checkSelfPermission() {
        // 0 and -1 match PackageManager's granted and denied values.
        return granted ? 0 : -1;
    }

    public final void requestPermission(int code) {
        // Only records the code, and nothing is asked until answer() is called, while Shizuku
        // opens its own dialog.
        requestCode = code;
    }

    public final void setHotspotEnabled(Context context, boolean enabled) {
        Hotspot.setEnabled(context, enabled);
    }

    public final String getSsid() {
        return Hotspot.ssid;
    }

    public final String getPassphrase() {
        return Hotspot.passphrase;
    }

    public final Integer getTimeoutMinutes() {
        return Hotspot.timeoutMinutes;
    }

    public final void setTimeoutMinutes(int minutes) {
        Hotspot.timeoutMinutes = minutes;
    }

    public final void registerSoftApCallback(Executor executor, FrequencyCallback callback) {
        Hotspot.register(executor, callback);
    }

    public final void unregisterSoftApCallback(FrequencyCallback callback) {
        Hotspot.callbacks.remove(callback);
    }
}
