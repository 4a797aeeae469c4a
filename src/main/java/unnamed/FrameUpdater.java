package unnamed;

/**
 * What a finger holds on the map instead of panning it (MapBaseFragment.slidingHost): the ruler's
 * end (OverlayDragHandle) or a route point's marker (MapPanHandler). MapGesturesDetector hands it
 * the finger's moves and, when the finger lets go, reset.
 */
public abstract class FrameUpdater {
    /** dx, dy: the detector's deltas (previous minus current position). */
    public abstract void onDrag(float dx, float dy);

    public abstract void reset();
}
