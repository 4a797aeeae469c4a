package unnamed;

import android.util.Log;

import io.sentry.Sentry;

/**
 * The renamer's name for outlined throw helpers (a missing view or value, a failed check) and for
 * an error report that the caller follows up itself.
 */
public class ErrorReporter {
    private static final String TAG = "Galileo";

    /** View binding's "Missing required view with ID: ..." and other failed lookups. */
    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Reports an error that the caller follows up itself (for example by throwing). */
    public static void reportErrorFollowing(String message) {
        Log.e(TAG, message);
        Sentry.captureMessage(message);
    }
}
