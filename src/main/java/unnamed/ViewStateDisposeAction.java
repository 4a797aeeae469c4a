/*
 * Deferred map-tap action that always disposes the given state before returning. If the owner's
 * gesture handler is no longer this detector, it only disposes. Otherwise it converts the screen
 * point to a map point through the state and offers it to the overlay listeners in order, stopping
 * at the first one that reports the tap handled.
 */
package unnamed;

import globus.glmap.SelneRexState;
import globus.glmap.MapPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewStateDisposeAction implements Function0 {
    public final SelneRexState state;
    public final float x;
    public final MapGesturesDetector detector;
    public final float y;
    public final MapBaseFragment owner;

    public ViewStateDisposeAction(MapBaseFragment owner, MapGesturesDetector detector, SelneRexState state, float x, float y) {
        this.owner = owner;
        this.detector = detector;
        this.state = state;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke() {
        // A detector that has since been replaced means the tap is stale, so it reaches no
        // listener.
        if(this.owner.gestureHandler != this.detector) {
            this.state.dispose();
            return Unit.INSTANCE;
        }

        float screenX = this.x;
        float screenY = this.y;
        SelneRexState state = this.state;
        MapPoint point = state.convertDisplayToInternal(screenX, screenY, new MapPoint());
        // Dereferencing the converted point makes a null result fail with NullPointerException
        // before any listener sees it.
        point.getClass();
        MapAndScreenPoint tapPoint = new MapAndScreenPoint(screenX, screenY, point);
        for(Object listener : this.owner.overlayListeners) {
            if(((ChartSelectionListener)listener).handleMapTap(tapPoint)) {
                break;
            }
        }

        state.dispose();
        return Unit.INSTANCE;
    }
}
