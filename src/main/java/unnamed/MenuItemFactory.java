package unnamed;

/**
 * String-building helpers the toString methods of this package call.
 */
public final class MenuItemFactory {
    private MenuItemFactory() {
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendValueAndClose(StringBuilder sb, Object value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
