/*
 * Static helpers for generated equals, hashCode and toString code: hash steps that add one field's
 * hash to a running value and multiply, string joins, a close that accepts null, and logs under
 * one tag.
 */
package unnamed;

import android.util.Log;

/**
 * The renamer's name for R8's outlined data-class helpers: one step of a hashCode
 * ((acc + hash(value)) * multiplier), toString builders; also a quiet log and close. Also a plain
 * base class for value holders.
 */
public class HashUtils {
    private static final String TAG = "Galileo";

    /**
     * Null counts as 0, so a null field still advances the hash. For example, acc 1, a value hash
     * of 5 and multiplier 31 give (1 + 5) * 31 = 186.
     */
    public static int combine(int acc, int multiplier, Object value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * Float.hashCode uses the bit pattern, so 0.0f and -0.0f hash differently.
     */
    public static int combine(int acc, int multiplier, float value) {
        return (acc + Float.hashCode(value)) * multiplier;
    }

    /**
     * The int is its own hash. The sum and product wrap on overflow, as Java int arithmetic does.
     */
    public static int combine(int acc, int multiplier, int value) {
        return (acc + value) * multiplier;
    }

    /**
     * Long.hashCode XORs the high and low 32 bits together.
     */
    public static int combine(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /**
     * The mixHash, mixBoolean, combineHash and hashLong methods use the same formula as combine.
     * Only the name and, for some, the argument order differ.
     */
    public static int mixHash(int acc, int multiplier, Object value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int mixHash(int acc, int multiplier, int value) {
        return (acc + value) * multiplier;
    }

    public static int mixHash(int acc, int multiplier, long value) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static int mixHash(int acc, int multiplier, float value) {
        return (acc + Float.hashCode(value)) * multiplier;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    public static int mixHash(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /**
     * Here value comes before multiplier. With the all-int overload, swapped arguments still
     * compile but give another hash.
     */
    public static int combineHash(int acc, Object value, int multiplier) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineHash(int acc, long value, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static int combineHash(int acc, int value, int multiplier) {
        return (acc + value) * multiplier;
    }

    public static int combineHash(int acc, float value, int multiplier) {
        return (acc + Float.hashCode(value)) * multiplier;
    }

    public static int combineHash(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashLong(int acc, long value, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    /** prefix + value. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Concatenation writes the long as decimal digits. A null prefix prints as "null".
     */
    public static String prefixed(long value, String prefix) {
        return prefix + value;
    }

    /**
     * A null value prints as "null". Any other value is printed through its toString.
     */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    /** Appends value, separator, next value, next separator: one stretch of a data class's toString. */
    public static void appendFields(StringBuilder builder, Object value, String separator, Object next, String nextSeparator) {
        builder.append(value).append(separator).append(next).append(nextSeparator);
    }

    /**
     * Returns the finished string, so this closes a toString chain after the last field.
     */
    public static String appendAndClose(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** One quadkey digit (x bit + 2 * y bit) appended to the key built so far. */
    public static String appendQuadDigit(int digit, String quad) {
        // With quad "12" and digit 3, the result is "123".
        return quad + digit;
    }

    /**
     * A null argument is skipped. Any exception from close reaches the caller.
     */
    public static void close(AutoCloseable closeable) throws Exception {
        if (closeable != null) {
            closeable.close();
        }
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so Log.w never receives null.
        Log.w(TAG, String.valueOf(message));
    }

    /** message + value + end, logged under tag. */
    public static void log(String message, Object value, char end, String tag) {
        // Unlike the other log methods, this one takes its tag from the caller.
        Log.w(tag, message + value + end);
    }

    /**
     * Same as log, but at error level.
     */
    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
