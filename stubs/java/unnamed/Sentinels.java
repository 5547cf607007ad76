// Stand-in for Compose's Composer.Empty.
package unnamed;

public final class Sentinels {
    public static final EmptySentinel EMPTY = new EmptySentinel();
}
