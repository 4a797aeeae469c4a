package unnamed;

import globus.glmap.GLMapAnimation;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * The default mode's camera step for a new fix: turns the map to {@link #angle} when
 * {@link #rotate} is set, and centres it on the fix when the mode follows the location
 * ({@link #follow}).
 */
public final class LocationFollowAnimation implements SelneRexRenderer.AnimateCallback {
    public final boolean rotate;
    public final SelneRexRenderer renderer;
    public final float angle;
    public final DefaultMode mode;
    public final boolean follow;
    public final LocationHolder location;

    public LocationFollowAnimation(boolean rotate, SelneRexRenderer renderer, float angle, DefaultMode mode, boolean follow,
            LocationHolder location) {
        this.rotate = rotate;
        this.renderer = renderer;
        this.angle = angle;
        this.mode = mode;
        this.follow = follow;
        this.location = location;
    }

    @Override
    public void run(GLMapAnimation animation) {
        if (rotate) {
            renderer.setMapAngle(angle);
        }
        if (follow && location != null) {
            renderer.setMapCenter(MapPoint.CreateFromGeoCoordinates(location.location.getLatitude(),
                    location.location.getLongitude()));
        }
    }
}
