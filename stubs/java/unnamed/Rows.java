// Stand-in for Compose's rowMeasurePolicy.
package unnamed;

public final class Rows {
    public static RowPolicy measurePolicy(Float spacing, VerticalAlignment alignment, UiComposer composer, int changed) {
        // Spacing and alignment are ignored, unlike Compose.
        return new RowPolicy();
    }
}
