package unnamed;

/**
 * Steps of a generated hashCode: the running hash plus one field's hash, times the multiplier.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combineFloat(int hash, int multiplier, float value) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static int combineInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
