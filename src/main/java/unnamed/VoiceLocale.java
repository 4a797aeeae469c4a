package unnamed;

/**
 * A voice-guidance language: its tag ("en-US"), its name in that language and the phrases spoken
 * when guidance starts, on arrival and when leaving the route; supported is false for the
 * languages whose guidance is not fully available.
 */
public final class VoiceLocale {
    public final String tag;
    public final String displayName;
    public final String enabledPhrase;
    public final String arrivedPhrase;
    public final String returnToRoutePhrase;
    public final String moveToRoutePhrase;
    public final boolean supported;

    public VoiceLocale(String tag, String displayName, String enabledPhrase, String arrivedPhrase,
            String returnToRoutePhrase, String moveToRoutePhrase, boolean supported) {
        this.tag = tag;
        this.displayName = displayName;
        this.enabledPhrase = enabledPhrase;
        this.arrivedPhrase = arrivedPhrase;
        this.returnToRoutePhrase = returnToRoutePhrase;
        this.moveToRoutePhrase = moveToRoutePhrase;
        this.supported = supported;
    }
}
