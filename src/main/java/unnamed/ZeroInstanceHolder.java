package unnamed;

public final class ZeroInstanceHolder extends ScreenState {
    /**
     * Shared instance with value 0; the public constructor still allows others.
     */
    public static final ZeroInstanceHolder ZERO_INSTANCE = new ZeroInstanceHolder(0);

    public ZeroInstanceHolder(int value) {
    }
}
