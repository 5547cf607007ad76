// Stand-in for ComponentActivity's DefaultActivityContentLayoutParams.
package unnamed;

import android.view.ViewGroup;

public final class ActivityLayoutParams {
    public static final ViewGroup.LayoutParams DEFAULT =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
