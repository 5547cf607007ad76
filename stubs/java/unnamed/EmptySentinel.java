// Stand-in for Compose's Composer.Empty type: marks a slot that holds nothing yet.
package unnamed;

public final class EmptySentinel {
}
