// Stand-in for AndroidX's EdgeToEdgeImpl: draws behind the system bars in the mode's bar colours.
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class WindowInsetsCompat implements ComposeViewMarker {
    public void setUp(Window window, View view, EdgeInsets statusBar, EdgeInsets navigationBar) {
        Resources resources = view.getResources();
        boolean statusDark = statusBar.darkModeCheck.isDarkMode(resources);
        boolean navigationDark = navigationBar.darkModeCheck.isDarkMode(resources);
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(statusDark ? statusBar.darkColor : statusBar.lightColor);
        window.setNavigationBarColor(navigationDark ? navigationBar.darkColor : navigationBar.lightColor);
        // Navigation bar contrast enforcement is left as it is, while AndroidX also sets it from
        // the navigation bar style.
        window.setStatusBarContrastEnforced(false);
        // Dark icons on light bars, light icons on dark ones.
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, lightNav = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        window.getInsetsController().setSystemBarsAppearance((statusDark ? 0 : light) | (navigationDark ? 0 : lightNav), light | lightNav);
    }

    public void apply(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
