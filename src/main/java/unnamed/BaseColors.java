package unnamed;

/** The separator colour (packed Compose colour) that ColorTokens.divider names. */
public final class BaseColors {
    public static final long separator = CategoryStrategy.rgba(255, 255, 255, 51);
}
