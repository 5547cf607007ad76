/*
 * Null-tolerant equality used by BackingMap, plus a shape whose four corners are all
 * CornerSizes.ZERO.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions {
    public static final RoundedShape squareShape = new RoundedShape(CornerSizes.ZERO, CornerSizes.ZERO, CornerSizes.ZERO, CornerSizes.ZERO);

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
