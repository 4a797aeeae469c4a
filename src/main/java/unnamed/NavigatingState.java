package unnamed;

/**
 * The car screen's state after the user moved or zoomed the map: the camera stays, the GPS button brings it back.
 */
public final class NavigatingState extends ScreenState {
    public static final NavigatingState INSTANCE = new NavigatingState();

    private NavigatingState() {
    }
}
