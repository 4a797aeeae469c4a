package unnamed;

/**
 * The car screen's state while the route is shown: the camera stays, zoom and pan buttons only.
 */
public final class RoutingState extends ScreenState {
    public static final RoutingState INSTANCE = new RoutingState();

    private RoutingState() {
    }
}
