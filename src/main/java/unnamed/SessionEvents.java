package unnamed;

/** Tells the app's listeners (ListenerRegistry) that the user's session changed. */
public final class SessionEvents {
    /** The bus event sent when the user signs out; its data is null. */
    public static final int SIGNED_OUT = 13;

    private SessionEvents() {
    }

    public static void onSignedOut() {
        ListenerRegistry.dispatch(SIGNED_OUT, null);
    }
}
