package unnamed;

/**
 * All instances are equal and share one fixed hash code. apply does nothing.
 */
public final class NoOpListener implements BindingAction {

    @Override
    public final void apply(BottomBarBinding styleSettingsListener) {

    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoOpListener;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(7L);
    }
}
