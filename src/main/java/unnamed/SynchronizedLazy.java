/*
 * A type whose only member is a constructor taking a ViewModelFactory; it keeps no state.
 */
package unnamed;

public final class SynchronizedLazy {
    public SynchronizedLazy(ViewModelFactory initializer) {
    }
}
