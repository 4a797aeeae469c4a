package unnamed;

/**
 * One end of the ruler (MapOverlays) held by a finger: which 0 is the start, 1 the end.
 * MapGesturesDetector gives it the finger's moves instead of panning the map while it is held.
 */
public final class OverlayDragHandle extends FrameUpdater {
    public final MapOverlays overlays;
    public final MapOverlayManager overlayManager;
    public final int which;

    public OverlayDragHandle(MapOverlays overlays, MapOverlayManager overlayManager, int which) {
        this.overlays = overlays;
        this.overlayManager = overlayManager;
        this.which = which;
    }

    /**
     * The finger moved; dx and dy are the detector's deltas (previous minus current position), so
     * the end follows the finger by their opposite.
     */
    @Override
    public final void onDrag(float dx, float dy) {
        MapOverlays overlays = this.overlays;
        if (this.which == 0) {
            overlays.moveEnd(0, overlays.startX - dx, overlays.startY - dy);
        } else {
            overlays.moveEnd(1, overlays.endX - dx, overlays.endY - dy);
        }
    }

    /** The finger let go: the ends' view positions are put back over their map points. */
    @Override
    public final void reset() {
        this.overlays.placeEnds();
        this.overlayManager.startRedraw();
    }
}
