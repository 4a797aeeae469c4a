package unnamed;

/**
 * The map's full attribution has been shown long enough (moved from TaskRunnable case 22): the
 * scale ruler takes its place, and the screen remembers that it was shown.
 */
public final class AttributionHider implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AttributionHider(Object object, Object object2, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public void run() {
                MapOverlayManager manager = (MapOverlayManager) this.first;
                MapMode mode = (DefaultMode) this.second;
                manager.placeScaleRuler();
                mode.fragment.savedState.putBoolean("attributionShowed", true);
    }
}
