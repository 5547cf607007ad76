// Stand-in for Compose's ComposeUiNode setters, applied to the node's LinearLayout.
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.function.BiConsumer;

public final class LayoutKeys {
    public static final VerticalAlignment centerVertically = new VerticalAlignment();
    public static final BiConsumer<View, Object> setMeasurePolicy = (v, policy) -> {
        ((LinearLayout) v).setOrientation(policy instanceof RowPolicy ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ((LinearLayout) v).setGravity(Gravity.CENTER_VERTICAL);
    };
    /**
     * Compose's node setters store the locals and key hash; these drop them.
     */
    public static final BiConsumer<View, Object> setLocals = (v, locals) -> { };
    public static final BiConsumer<View, Object> setCompositeKeyHash = (v, hash) -> { };
    public static final BiConsumer<View, Object> setModifier = (v, modifier) -> ((UiModifier) modifier).apply(v);
}
