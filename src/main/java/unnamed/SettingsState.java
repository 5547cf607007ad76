/*
 * Takes a one-time snapshot of what the settings screen shows: runtime permissions, Shizuku, the
 * service state, the hotspot timeout and the saved appearance choices. Nothing in it changes after
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class SettingsState {
    public final boolean permissionsGranted, shizukuRunning, shizukuGranted;
    public final ServiceState service;
    public final Integer idleTimeout;
    public final int idleTimeoutInput;
    public final ThemeChoice theme;
    public final IconChoice appIcon;
    public final PairingStatus pairing;

    public SettingsState(Context context) {
        // Starts true and ANDs in each permission, so one missing permission makes it false; an
        // empty list would leave it true.
        boolean granted = true;
        for (String permission : Permissions.PERMISSIONS) {
            granted &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        permissionsGranted = granted;
        shizukuRunning = WindowListeners.ready;
        shizukuGranted = WifiHelper.hasShizukuPermission();
        service = (ServiceState) ServiceStateHolder.state.getValue();
        // Null without Shizuku permission, since the WifiHelper getter returns null then;
        // idleTimeoutInput falls back, so null or 0 gives 10 while 5 stays 5.
        idleTimeout = WifiHelper.getTimeoutMinutes();
        // 10 minutes is the platform's default auto-off timeout.
        idleTimeoutInput = idleTimeout != null && idleTimeout > 0 ? idleTimeout : 10;
        SharedPreferences prefs = context.getSharedPreferences("tetherbug", Context.MODE_PRIVATE);
        // Enum valueOf throws IllegalArgumentException if the stored name is not a constant.
        theme = ThemeChoice.valueOf(prefs.getString("theme", "SYSTEM"));
        appIcon = IconChoice.valueOf(prefs.getString("icon_style", "SYSTEM"));
        // Built last because it needs granted and service, both read above.
        pairing = new PairingStatus(context, granted, service);
    }
}
