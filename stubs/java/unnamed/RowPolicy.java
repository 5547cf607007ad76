// Stand-in for Compose's Row measure policy.
package unnamed;

public final class RowPolicy {
}
