package unnamed;

/** Kotlin data classes' hashCode step. */
public final class HashMixer {
    private HashMixer() {
    }

    /** (acc + value) * multiplier: adds one field's hash and moves on to the next field. */
    public static int mix(int value, int acc, int multiplier) {
        return (acc + value) * multiplier;
    }
}
