// Stand-in for Compose's AnimatedVisibilityScope.
package unnamed;

public final class VisibilityScope {
}
