// Stand-in for Compose's Enter/ExitTransition (no animation here).
package unnamed;

public final class VisibilityTransition {
}
