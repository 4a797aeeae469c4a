package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;
import globus.glmap.SelneRexState;

/**
 * The map's state captured at a long press (MapGesturesDetector.onLongPress): on the main thread
 * the point (x, y) is offered to the fragment's listeners (the active mode first) until one
 * consumes it, as MapStateCaptureCallback does for a tap.
 */
public final class LongPressStateCallback implements SelneRexRenderer.StateCaptureCallback {
    public final MainActivity activity;
    public final MapBaseFragment fragment;
    public final MapGesturesDetector detector;
    public final float x;
    public final float y;
    public final GLMapGesturesDetector gesturesDetector;

    public LongPressStateCallback(MainActivity activity, MapBaseFragment fragment, MapGesturesDetector detector, float x, float y, GLMapGesturesDetector gesturesDetector) {
        this.activity = activity;
        this.fragment = fragment;
        this.detector = detector;
        this.x = x;
        this.y = y;
        this.gesturesDetector = gesturesDetector;
    }

    @Override
    public final void stateCaptured(SelneRexState state) {
        ((GalileoApp) this.activity.getApplication()).post(() -> {
            // A long press on a map view that has another detector since is dropped.
            if (this.fragment.gestureHandler == this.detector) {
                MapPoint point = state.convertDisplayToInternal(this.x, this.y, new MapPoint());
                MapAndScreenPoint pressPoint = new MapAndScreenPoint(this.x, this.y, point);
                for (ChartSelectionListener listener : this.fragment.overlayListeners) {
                    if (listener.onMapLongPress(this.gesturesDetector, pressPoint)) {
                        break;
                    }
                }
            }
            state.dispose();
        });
    }
}
