/*
 * Moves the chart screen's position marker to a selected track point as an animation callback: the
 * renderer passes a GLMapAnimation to run, and the marker's new position is set within that call.
 */
package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/** The chart screen's marker slides to a newly selected track point (moved from CallbackDispatcher case 3). */
public final class ChartMarkerMove implements SelneRexRenderer.AnimateCallback {
    public final Object target;
    public final Object arg;

    public ChartMarkerMove(ChartsFragment target, MapPoint arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run(final GLMapAnimation glMapAnimation) {
                final ChartsFragment chartsFragment = (ChartsFragment)target;
                final MapPoint mapPoint = (MapPoint)arg;
                // getClass() only makes a null animation fail with a NullPointerException.
                glMapAnimation.getClass();
                chartsFragment.positionMarker.setPosition(mapPoint);
                return;
    }
}
