package unnamed;

import android.util.Log;

/**
 * Logging helpers the renamer gathered under one name (only the members that files in the build
 * call).
 */
public class Logger2 {
    private static final String TAG = "Galileo";

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
