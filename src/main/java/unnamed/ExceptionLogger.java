/*
 * Logs a throwable as a warning and wraps it in a Failure for the caller.
 */
package unnamed;

import android.util.Log;

public final class ExceptionLogger {
    public static Failure log(Throwable throwable) {
        Log.w("tetherbug", throwable);
        return new Failure(throwable);
    }
}
