package unnamed;

/**
 * Fixed gesture values: double tap within 300 ms, long press after 400 ms, touch slop 16.
 */
public final class TimingConfig implements FilterParams {
    @Override
    public final long getDoubleTapTimeoutMillis() {
        return 300L;
    }

    @Override
    public final long getLongPressTimeoutMillis() {
        return 400L;
    }

    @Override
    public final long getDoubleTapMinTimeMillis() {
        return 0L;
    }

    @Override
    public final float getTouchSlop() {
        return 16.0f;
    }
}
