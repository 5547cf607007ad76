/*
 * Returns a Failure's throwable, and null for any other result, including null.
 */
package unnamed;

public final class ResultUtils {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
