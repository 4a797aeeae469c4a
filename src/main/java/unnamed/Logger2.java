package unnamed;

import android.util.Log;

/**
 * Logging statics used by the models (minimal form; part "helpers" owns this bag).
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String message) {
        Log.w("Realm", message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
