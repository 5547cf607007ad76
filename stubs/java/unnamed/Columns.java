// Stand-in for Compose's columnMeasurePolicy.
package unnamed;

public final class Columns {
    public static ColumnPolicy measurePolicy(Float spacing, UiComposer composer, int changed) {
        // Ignores spacing, which Compose applies.
        return new ColumnPolicy();
    }
}
