/*
 * Sets up each camera animation the car map's renderer runs: its transition and duration, then the
 * centre at the user's location placed at the screen offsets, then pitch and angle from the
 * north-up and tilt settings. The screen's skipTransition flag is read and cleared here, so one
 * request affects only the next animation; screen, location and offsets are read through the held
 * objects each time run is called.
 */
package unnamed;

import android.location.Location;

import globus.glmap.GLMapAnimation;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * The car screen's camera (AndroidAutoScreen.updateMapView without navigation): centers the map
 * on the user's position at the screen's anchor and turns it with the bearing. AnimationTask's mode
 * 0, moved here.
 */
public final class CarCameraAnimation implements SelneRexRenderer.AnimateCallback {
    public final AndroidAutoScreen screen;
    public final SelneRexRenderer renderer;
    public final LocationHolder location;
    public final FloatHolder xOffset;
    public final FloatHolder yOffset;

    public CarCameraAnimation(AndroidAutoScreen screen, SelneRexRenderer renderer, LocationHolder location, FloatHolder xOffset, FloatHolder yOffset) {
        this.screen = screen;
        this.renderer = renderer;
        this.location = location;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public final void run(GLMapAnimation animation) {
        final AndroidAutoScreen screen = this.screen;
        final SelneRexRenderer selneRex = this.renderer;
        final LocationHolder state = this.location;
        FloatHolder xOffset = this.xOffset;
        FloatHolder yOffset = this.yOffset;
        // Throws NullPointerException on a null animation before any camera property is touched.
        animation.getClass();
        // One-shot flag: clearing it here means one animation gets transition 0 and every later
        // one goes back to 1 until the screen sets the flag again.
        if (screen.skipTransition) {
            screen.skipTransition = false;
            animation.setTransition(0);
        } else {
            animation.setTransition(1);
        }
        animation.setDuration(1.0d);
        MapPoint mapCenter;
        // With no location holder the camera falls back to the map centre stored in AppSettings,
        // and the bearing step below is skipped.
        if (state != null) {
            Location location = state.location;
            mapCenter = MapPoint.CreateFromGeoCoordinates(location.getLatitude(), location.getLongitude());
        } else {
            mapCenter = AppSettings.getMapCenter();
        }
        selneRex.setMapCenter(mapCenter);
        // The offsets put the centre at the screen's anchor instead of the view's middle.
        selneRex.setMapOrigin(xOffset.value, yOffset.value);
        AppSettings settings = AppSettings.INSTANCE;
        // Heading-up mode when north-up is off, e.g. a bearing of 90 turns the map to 90; pitch is
        // written only while tilt is on, so with tilt off the map keeps its current pitch in both
        // modes.
        if (!AppSettings.getBoolean(AppSettings.navigationNorthUp, settings, AppSettings.settingDescriptors[53])) {
            if (settings.getTiltMapInNavigation()) {
                selneRex.setMapPitch(20.0f);
            }
            // skip NaN and infinite bearings
            if (state != null && Math.abs(state.bearing) <= Float.MAX_VALUE) {
                selneRex.setMapAngle(state.bearing);
            }
        } else {
            if (settings.getTiltMapInNavigation()) {
                selneRex.setMapPitch(0.0f);
            }
            selneRex.setMapAngle(0.0f);
        }
    }
}
