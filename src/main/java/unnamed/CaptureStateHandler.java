package unnamed;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.SelneRexRenderer;
import globus.glmap.SelneRexState;

import kotlin.jvm.internal.Ref;

/**
 * The map's state captured while two fingers rest on it (MapStateAction): the ruler in
 * overlaysHolder is laid between the first two touches, on the main thread.
 */
public final class CaptureStateHandler implements SelneRexRenderer.StateCaptureCallback {
    public final MapBaseFragment fragment;
    public final GLMapGesturesDetector detector;
    public final Ref.ObjectRef overlaysHolder;
    public final MapOverlayManager overlayManager;

    public CaptureStateHandler(MapBaseFragment fragment, GLMapGesturesDetector detector, Ref.ObjectRef overlaysHolder, MapOverlayManager overlayManager) {
        this.fragment = fragment;
        this.detector = detector;
        this.overlaysHolder = overlaysHolder;
        this.overlayManager = overlayManager;
    }

    @Override
    public final void stateCaptured(SelneRexState state) {
        this.detector.handler.post(() -> {
            MapOverlays overlays = (MapOverlays) this.overlaysHolder.element;
            GLMapGesturesDetector detector = this.detector;
            // The ruler is laid only while it is still the fragment's and two touches are known.
            if (this.fragment.gestureHandler == detector && this.fragment.mapOverlays == overlays && detector.getNumberOfTouches() >= 2) {
                overlays.set(state, detector.getTouchX(0), detector.getTouchY(0), detector.getTouchX(1), detector.getTouchY(1));
                this.overlayManager.startRedraw();
            }
            state.dispose();
        });
    }
}
