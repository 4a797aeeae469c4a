package unnamed;

/**
 * defaultConfig is built once, when this class is loaded.
 */
public abstract class FeatureDefaults {
    public static final DispatchWrapper defaultConfig;

    static {
        // reading the field makes sure RouteOverlay is initialized first
        int mode = RouteOverlay.mode;
        defaultConfig = new DispatchWrapper(27,  new RouteOverlayUi(0));
    }
}
