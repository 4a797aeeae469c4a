package unnamed;

/**
 * Argument checks of the library code in this package.
 */
public final class AssertionUtils {
    private AssertionUtils() {
    }

    /** Returns value when 0 <= value < limit, else throws IllegalArgumentException. */
    public static int checkRange(int value, int limit) {
        if (value < 0 || value >= limit) {
            throw new IllegalArgumentException("Value " + value + " is out of range [0, " + limit + ")");
        }
        return value;
    }
}
