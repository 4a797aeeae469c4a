package unnamed;

/**
 * kind 22: the map's full attribution has been shown long enough: the scale ruler takes its place
 * at the bottom and the attribution moves aside, and the screen remembers that it was shown.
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
        controller.placeScaleRuler();
    }
}
