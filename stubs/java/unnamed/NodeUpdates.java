// Stand-in for Compose's Updater: sets a property of the node the composer is in.
package unnamed;

import android.view.View;

import java.util.function.BiConsumer;

public final class NodeUpdates {
    public static void set(BiConsumer<View, Object> key, UiComposer composer, Object value) {
        // Always applies the value, while Compose's Updater.set skips a value that has not
        // changed.
        key.accept(composer.container, value);
    }

    public static void applyKeyHash(UiComposer composer) {
    }
}
