/*
 * Saves the chosen icon style to the tetherbug preferences and switches the launcher components to
 * match it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class IconStyleSetter {
    // Each choice has a launcher activity-alias named after it; only the chosen one stays enabled.
    public static void setIconStyle(Context context, IconChoice style) {
        context.getSharedPreferences("tetherbug", Context.MODE_PRIVATE).edit().putString("icon_style", style.name()).apply();
        for (IconChoice choice : IconChoice.values()) {
            // DONT_KILL_APP keeps the running app alive while its components change. Setting every
            // choice each time leaves exactly one alias enabled, whatever earlier calls left.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, "ie.beldalix.tetherbug.Icon" + choice.name()),
                    choice == style ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
