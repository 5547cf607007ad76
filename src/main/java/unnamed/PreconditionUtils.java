/*
 * Throws IllegalArgumentException with a message, or NoSuchElementException, for failed checks and
 * exhausted iteration.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class PreconditionUtils {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
