// Stand-in for EdgeToEdge's setup call: styles the bars for the current light or dark mode.
package unnamed;

import android.view.View;

public final class WindowInsetsCallback implements Runnable {
    public WindowInsetsCompat impl;
    public EdgeInsets statusBarStyle, navigationBarStyle;
    public ComponentActivityBase activity;
    public View view;

    @Override
    public void run() {
        impl.setUp(activity.getWindow(), view, statusBarStyle, navigationBarStyle);
    }
}
