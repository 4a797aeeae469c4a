/*
 * Routes MapGeoPoint's setters, distances and bearings to Mercator helpers, reading and writing
 * the wrapped point's lat and lon fields.
 */
package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for MapGeoPoint's native methods: internal to geographic
 * coordinates, distances in meters and bearings in degrees on the sphere.
 */
@Implements(value = MapGeoPoint.class, isInAndroidSdk = false)
public class ShadowMapGeoPoint {
    @RealObject
    private MapGeoPoint real;

    @Implementation
    protected void set(MapPoint p) {
        Mercator.toGeo(p.x, p.y, real);
    }

    @Implementation
    protected double distance(double lat, double lon) {
        return Mercator.distance(real.lat, real.lon, lat, lon);
    }

    @Implementation
    protected double distanceToPoint(MapPoint p) {
        return Mercator.distance(real.lat, real.lon, Mercator.lat(p.y), Mercator.lon(p.x));
    }

    @Implementation
    protected double bearingAngle(double lat, double lon) {
        return Mercator.bearing(real.lat, real.lon, lat, lon);
    }

    @Implementation
    protected double bearingAngleToGeoPoint(MapGeoPoint p) {
        return Mercator.bearing(real.lat, real.lon, p.lat, p.lon);
    }
}
