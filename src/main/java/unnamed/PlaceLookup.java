/*
 * Finds the map object with a house number nearest the point within a 100.0 search radius, and
 * falls back to one with a house name; returns null when neither search finds anything.
 */
package unnamed;

import java.util.Collections;

import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchFilter;

/**
 * The house nearest a point of the map (the place picker's address); moved from TypefaceCompatBase.
 */
public final class PlaceLookup {

    public static final GLMapVectorObject findNearestHouse(MapGeoPoint point) {
        GLSearchFilter numberFilter = GLSearchFilter.createWithQuery("*");
        numberFilter.getClass();
        numberFilter.addTag("addr:housenumber");
        GLMapVectorObject nearest = GLSearch.Nearest(point.lat, point.lon, 100.0d, Collections.singletonList(numberFilter));
        // The name search runs only when no numbered house was found, so a numbered house is
        // returned even when a named one lies closer.
        if (nearest == null) {
            GLSearchFilter nameFilter = GLSearchFilter.createWithQuery("*");
            nameFilter.getClass();
            nameFilter.addTag("addr:housename");
            return GLSearch.Nearest(point.lat, point.lon, 100.0d, Collections.singletonList(nameFilter));
        }
        return nearest;
    }
}
