/*
 * Default theme values: a packed background value, a line limit, a font, a text style, two sp text
 * sizes and plain float sizes.
 */
package unnamed;

public abstract class ThemeDefaults {
    public static final long DEFAULT_BACKGROUND = DimensionUtils.pack(4294967296L, 0.1F);
    public static final int DEFAULT_MAX_LINES = 5;
    public static final FontFamily2 DEFAULT_FONT = FontFamily2.DEFAULT;
    public static final TextStyle defaultTextStyle = ThemeStyles.DEFAULT_STYLE;

    /**
     * These two sizes are longs built by DimensionUtils.sp, unlike the float sizes below.
     */
    public final static long LARGE_TEXT_SIZE = DimensionUtils.sp(20);
    public final static float TITLE_FONT_SIZE = 12;
    public final static long SMALL_TEXT_SIZE = DimensionUtils.sp(14);
    public final static float STROKE_WIDTH = 1;
    public final static float SUBTITLE_FONT_SIZE = 8;
    public final static float BODY_FONT_SIZE = 24;
    public final static float SPACING = 8;
}
