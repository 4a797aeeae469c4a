/*
 * Colour tokens packed as longs, built from palette entries and rgba values. Many tokens alias
 * others, so changing a base such as background or onPrimary moves every token derived from it.
 */
package unnamed;

public abstract class ColorTokens {
    public static final long background = Palette.background;
    public static final long accent = CategoryStrategy.rgba(248, 210, 60, 255);
    /**
     * Aliases read fields declared above them, so each must stay below the field it copies.
     */
    public static final long primary = background;
    public static final long onPrimary = Palette.foreground;
    public static final long secondary = Palette.secondary;
    public static final long darkGray = CategoryStrategy.rgba(42, 42, 42, 255);
    public static final long lightGray = CategoryStrategy.rgba(220, 220, 225, 255);
    public static final long surface = onPrimary;
    public static final long onSurface = primary;
    /**
     * Resolves through onSurface and primary to Palette.background.
     */
    public static final long outline = onSurface;
    public static final long divider = BaseColors.separator;
    // The subscription screen's tokens (its first commit reads them here; their values were not kept).
    public static final long text = onPrimary;
    public static final long secondaryText = secondary;
    public static final long highlight = accent;
    public static final long onAccent = darkGray;
    public static final long productTitle = text;
    public static final long productPrice = text;
    public static final long productBackground = darkGray;
    /**
     * Each channel is 58 against darkGray's 42, so a selected product stands slightly lighter than
     * productBackground.
     */
    public static final long selectedProductBackground = CategoryStrategy.rgba(58, 58, 60, 255);
}
