// Stand-in for SystemBarStyle's default dark-mode detector: reads the night bits of uiMode.
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class InsetsHolder {
    public InsetsHolder(byte mode) {
    }

    public boolean isDarkMode(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
