package unnamed;

/**
 * The car screen's start state: the map follows the user's position (ScreenState).
 */
public final class ZeroInstanceHolder extends ScreenState {
    /**
     * Shared instance with value 0; the public constructor still allows others (the value is not
     * kept).
     */
    public static final ZeroInstanceHolder ZERO_INSTANCE = new ZeroInstanceHolder(0);

    public ZeroInstanceHolder(int value) {
    }
}
