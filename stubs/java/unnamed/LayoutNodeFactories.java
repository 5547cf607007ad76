// Stand-in for Compose's layout node constructor: a layout node is a LinearLayout.
package unnamed;

import android.widget.LinearLayout;

public final class LayoutNodeFactories {
    public static final NodeFactory nodeFactory = LinearLayout::new;
}
