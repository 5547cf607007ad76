// Stand-in for Compose's FontWeight values.
package unnamed;

public final class FontWeights {
    public static final int medium = 500;
}
