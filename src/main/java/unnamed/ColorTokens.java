package unnamed;

public abstract class ColorTokens {
    /**
     * Several tokens alias others: primary equals background, surface equals onPrimary, and
     * onSurface and outline equal background.
     */
    public static final long background = Palette.background;
    public static final long accent = CategoryStrategy.rgba(248, 210, 60, 255);
    public static final long primary = background;
    public static final long onPrimary = Palette.foreground;
    public static final long secondary = Palette.secondary;
    public static final long darkGray = CategoryStrategy.rgba(42, 42, 42, 255);
    public static final long lightGray = CategoryStrategy.rgba(220, 220, 225, 255);
    public static final long surface = onPrimary;
    public static final long onSurface = primary;
    public static final long outline = onSurface;
    public static final long divider = BaseColors.separator;
}
