// Stand-in for Compose's composableLambda and Kotlin's listOf.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CommonUtils {
    /**
     * Ignores composer; Compose remembers the lambda through it.
     */
    public static ComposeLambda composableLambda(int key, Object block, UiComposer composer) {
        return new ComposeLambda(key, true, block);
    }

    public static List listOf(Object[] items) {
        return Arrays.asList(items);
    }
}
