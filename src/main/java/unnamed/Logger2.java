/*
 * Static helpers that either throw an unchecked exception carrying the given message or write it
 * to the Android log under one tag. The throwing methods are declared void but never return
 * normally.
 */
package unnamed;

import android.util.Log;

/**
 * The renamer's name for the throw helpers that R8 outlined from several libraries (each throws the
 * exception the original check/require/error threw) and for plain log calls.
 */
public class Logger2 {
    /**
     * The one tag used by log, warn and logError.
     */
    private static final String TAG = "Galileo";

    /**
     * Seven methods, from fail to report, throw IllegalStateException and differ only in name.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Despite its name this throws; logError is the one that writes an error-level log line.
     */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Four methods, from illegalArgument to reportInvalid, throw IllegalArgumentException.
     */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The only helper that takes no message.
     */
    public static void throwConcurrentModification() {
        throw new java.util.ConcurrentModificationException();
    }

    /**
     * log and warn both write at warning level and behave the same.
     */
    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
