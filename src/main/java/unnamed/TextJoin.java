package unnamed;

/** String concatenation as Kotlin's string templates compile it. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String join(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
