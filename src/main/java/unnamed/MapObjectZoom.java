/*
 * Chooses the zoom at which to show a vector object. Its own "zoom" value wins. Otherwise the
 * result is 14 when any map at its point has a positive getSizeOnDisk(1), else 8.
 */
package unnamed;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;

/** The zoom a map object is shown at (moved from TypefaceCompatBase). */
public final class MapObjectZoom {

    public static final double getZoomOrEstimate(GLMapVectorObject object) {
        GLMapInfo downloadedMap;
        object.getClass();
        GLMapValue zoomValue = object.valueForKey("zoom");
        // A missing zoom key and a stored NaN both fall through to the estimate.
        double zoom = zoomValue != null ? zoomValue.getNumber() : Double.NaN;
        if (Double.isNaN(zoom)) {
            MapPoint point = object.point();
            point.getClass();
            GLMapInfo[] maps = GLMapManager.MapsAtPoint(point);
            if (maps != null) {
                int length = maps.length;
                int i = 0;
                // Linear search for the first map with a positive size on disk; downloadedMap
                // stays null when none has one.
                while (true) {
                    if (i < length) {
                        downloadedMap = maps[i];
                        if (downloadedMap.getSizeOnDisk(1) > 0) {
                            break;
                        }
                        i++;
                    } else {
                        downloadedMap = null;
                        break;
                    }
                }
                if (downloadedMap != null) {
                    return 14.0d;
                }
            }
            // Also reached when MapsAtPoint returns null or an empty array.
            return 8.0d;
        }
        return zoom;
    }
}
