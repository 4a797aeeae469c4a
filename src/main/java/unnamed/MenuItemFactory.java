package unnamed;

/**
 * The renamer's name for R8's outlined string building (concatenation, the tail of a toString),
 * a throw helper, and PageTitlesView's title-offset step. (The list cells built under this name,
 * create/createCell/..., and the Compose key helpers are not here.)
 */
public class MenuItemFactory {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String concat(Object first, Object second, Object third, Object fourth) {
        return String.valueOf(first) + second + third + fourth;
    }

    public static String concat(Object first, Object second, Object third, Object fourth, Object fifth) {
        return String.valueOf(first) + second + third + fourth + fifth;
    }

    public static String build(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static StringBuilder builderOf(String head, Object value, String tail) {
        return new StringBuilder(head).append(value).append(tail);
    }

    public static String appendPair(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendTriple(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String appendAndFinish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendValueAndClose(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String finish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** The exception that a failed checkNotNull throws; the caller throws it. */
    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    /**
     * A fractional title position as a pixel offset: the widths of the whole titles before it plus
     * the fraction of the next one.
     */
    public static float fractionalOffset(float position, int intPart, float nextWidth, float titlesWidth) {
        return titlesWidth + (position - intPart) * nextWidth;
    }
}
