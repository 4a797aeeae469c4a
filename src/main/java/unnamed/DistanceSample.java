package unnamed;

import globus.glmap.MapGeoPoint;

/**
 * One sample of LocationService's average-speed window: where it was taken, the leg in meters from
 * the sample before it, and the time in seconds.
 */
public final class DistanceSample {
    public final MapGeoPoint point;
    public final double distance;
    public final double time;

    public DistanceSample(MapGeoPoint point, double distance, double time) {
        this.point = point;
        this.distance = distance;
        this.time = time;
    }
}
