package unnamed;

/**
 * A route's colour as passed around with its waypoints (null: the default colour), and the colour
 * conversion for the map's style strings.
 */
public final class ColorUtils {
    public final int color;

    public ColorUtils(int color) {
        this.color = color;
    }

    /** An Android ARGB colour as the RRGGBBAA number the map styles read ("#%08x"). */
    public static long toRgba(int argb) {
        return (((long) argb << 8) | (((long) argb >>> 24) & 0xff)) & 0xffffffffL;
    }
}
