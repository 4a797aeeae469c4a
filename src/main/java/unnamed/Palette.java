package unnamed;

/** The app's base colours (packed Compose colours) that ColorTokens builds on: a dark theme. */
public final class Palette {
    public static final long background = CategoryStrategy.rgba(28, 28, 30, 255);
    public static final long foreground = CategoryStrategy.rgba(255, 255, 255, 255);
    public static final long secondary = CategoryStrategy.rgba(142, 142, 147, 255);
}
