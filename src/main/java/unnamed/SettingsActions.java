/*
 * Bundles the callbacks the settings screen calls: permission requests, theme and icon choices,
 * service start and stop, and the idle timeout. Choices are first saved to the tetherbug
 * preferences, then the activity's counter is bumped so the screen recomposes with the new values.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ie.beldalix.tetherbug.MainActivity;
import ie.beldalix.tetherbug.TetherService;

public final class SettingsActions {
    public final MainActivity activity;
    public final ValueSupplier requestPermissions, requestShizuku;
    public final Callback onThemeSelected, onIconSelected;
    public final PairingActions pairing;
    public final GuideNavigator guide;

    public SettingsActions(MainActivity activity) {
        this.activity = activity;
        SharedPreferences prefs = activity.getSharedPreferences("tetherbug", Context.MODE_PRIVATE);
        requestPermissions = () -> {
            // Request code 1 identifies this request in the activity's permission result callback.
            activity.requestPermissions(Permissions.PERMISSIONS, 1);
            return ResultUnit.INSTANCE;
        };
        requestShizuku = () -> {
            WindowListeners.requestPermission(1);
            return ResultUnit.INSTANCE;
        };
        onThemeSelected = choice -> {
            prefs.edit().putString("theme", ((ThemeChoice) choice).name()).apply();
            return refresh();
        };
        onIconSelected = choice -> {
            IconStyleSetter.setIconStyle(activity, (IconChoice) choice);
            return refresh();
        };
        pairing = new PairingActions(activity);
        guide = new GuideNavigator(activity);
    }

    public void setServiceRunning(boolean running) {
        // The wish is saved before the intent is sent, so service_wanted is recorded even if
        // starting fails.
        activity.getSharedPreferences("tetherbug", Context.MODE_PRIVATE).edit().putBoolean("service_wanted", running).apply();
        Intent intent = new Intent(activity, TetherService.class);
        // A service started this way must call startForeground shortly after starting, or the
        // system raises an error for the app.
        if (running) activity.startForegroundService(intent);
        else activity.stopService(intent);
    }

    public void setIdleTimeout(int minutes) {
        try {
            // Failures are logged and swallowed, and the screen refreshes either way.
            WifiHelper.setTimeoutMinutes(minutes);
        } catch (Throwable throwable) {
            ExceptionLogger.log(throwable);
        }
        refresh();
    }

    // The screen re-reads its state, as when Shizuku's binder arrives.
    private Object refresh() {
        activity.binderReceivedListener.notifyChanged();
        return ResultUnit.INSTANCE;
    }
}
