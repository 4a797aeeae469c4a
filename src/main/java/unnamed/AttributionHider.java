package unnamed;

/**
 * kind 22: the map's full attribution has been shown long enough: it turns compact, and the
 * screen remembers that it was shown.
 */
public final class AttributionHider implements Runnable {
    public final MapOverlayManager controller;
    public final DefaultMode mode;
    public final int kind;

    public AttributionHider(MapOverlayManager controller, DefaultMode mode, int kind) {
        this.controller = controller;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public void run() {
        mode.fragment.savedState.putBoolean("attributionShowed", true);
        controller.showCompactAttribution();
    }
}
