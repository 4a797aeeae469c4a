/*
 * Each method fills a MapPoint, new or the wrapped one, via Mercator.toMap.
 */
package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for MapPoint's native methods: geographic to internal
 * coordinates (see Mercator).
 */
@Implements(value = MapPoint.class, isInAndroidSdk = false)
public class ShadowMapPoint {
    @RealObject
    private MapPoint real;

    @Implementation
    protected static MapPoint CreateFromGeoCoordinates(double lat, double lon) {
        return Mercator.toMap(lat, lon, new MapPoint());
    }

    @Implementation
    protected void set(MapGeoPoint p) {
        Mercator.toMap(p.lat, p.lon, real);
    }

    @Implementation
    protected void setLatLon(double lat, double lon) {
        Mercator.toMap(lat, lon, real);
    }
}
