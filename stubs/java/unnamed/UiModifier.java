// Stand-in for Compose's Modifier: a chain of changes applied to a node's view.
package unnamed;

import android.view.View;

import java.util.function.Consumer;

/**
 * A class here; Compose's Modifier is an interface of chained elements.
 */
public class UiModifier {
    private final UiModifier previous;
    private final Consumer<View> change;

    UiModifier(UiModifier previous, Consumer<View> change) {
        this.previous = previous;
        this.change = change;
    }

    UiModifier then(Consumer<View> next) {
        return new UiModifier(this, next);
    }

    public void apply(View view) {
        if (previous != null) previous.apply(view);
        if (change != null) change.accept(view);
    }

    static int dp(View view, float dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
