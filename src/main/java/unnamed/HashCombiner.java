package unnamed;

/** One hashCode step, (acc + hash(value)) * multiplier, under another of the renamer's names. */
public final class HashCombiner {

    private HashCombiner() {
    }

    public static int mixInt(int value, int acc, int multiplier) {
        return (acc + value) * multiplier;
    }

    public static int mixFloat(int acc, int multiplier, float value) {
        return (acc + Float.hashCode(value)) * multiplier;
    }
}
