package unnamed;

import globus.glmap.GLMapManager;
import globus.glmap.MapGeoPoint;

/**
 * An elevation the map data answers for DefaultMode: the user's when the fix has no altitude (28,
 * moved from CallbackAdapter's onFinished(float)), the map centre's for the coordinates line (any
 * other kind, moved from CallbackDispatcher's onFinished(float)); the renamer's names pointed at
 * DefaultMode's fields.
 */
public final class ElevationAnswer implements GLMapManager.ElevationCallback {
    public final Object target;
    public final Object arg;
    public final int kind;

    public ElevationAnswer(final Object target, final Object arg, final int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void onFinished(final float offset) {
        if (this.kind == 28) {
            TrackingState model = ((DefaultMode) this.target).trackingState;
            model.hasAltitude.setValue(Boolean.FALSE);
            // Math.abs(NaN) <= MAX_VALUE is false, so infinite and NaN offsets both reach u as NaN.
            double value = Math.abs(offset) <= Float.MAX_VALUE ? offset : Double.NaN;
            model.altitude.setDoubleValue(value);
            return;
        }
        final DefaultMode defaultMode = (DefaultMode) this.target;
        final MapGeoPoint mapGeoPoint = (MapGeoPoint) this.arg;
        // The request is over, and the answer is kept for its point before the text is rebuilt.
        defaultMode.elevationRequested = false;
        defaultMode.elevationLat = mapGeoPoint.lat;
        defaultMode.elevationLon = mapGeoPoint.lon;
        defaultMode.elevation = offset;
        defaultMode.updateBottomText();
    }
}
