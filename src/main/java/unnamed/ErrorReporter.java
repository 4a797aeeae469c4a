package unnamed;

import android.util.Log;

import io.sentry.Sentry;

/**
 * Error reporting helpers (only the members that files in the build call).
 */
public class ErrorReporter {
    private static final String TAG = "Galileo";

    /**
     * Reports an error that the caller follows up itself (for example by throwing).
     */
    public static void reportErrorFollowing(String message) {
        Log.e(TAG, message);
        Sentry.captureMessage(message);
    }
}
