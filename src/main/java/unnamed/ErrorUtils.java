/*
 * Throws IllegalStateException naming a late-initialised property that was read before it was set.
 */
package unnamed;

public final class ErrorUtils {
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
