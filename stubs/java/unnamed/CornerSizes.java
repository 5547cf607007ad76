// Stand-in for Compose's CornerSize values, in dp.
package unnamed;

public final class CornerSizes {
    public static final Float ZERO = 0f;
}
