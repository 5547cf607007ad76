// Stand-in for Material 3's SingleChoiceSegmentedButtonRowScope.
package unnamed;

public final class SegmentedRowScope {
}
