// Stand-in for Compose's ColumnScope.
package unnamed;

public final class ColumnContent {
}
