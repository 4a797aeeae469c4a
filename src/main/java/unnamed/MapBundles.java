package unnamed;

import android.os.Bundle;

import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * A map's position kept in a Bundle (a screen opened over the map starts where the map is);
 * moved from TypefaceCompatBase (saveMapState/restoreMapState).
 */
public final class MapBundles {

    public static final void putMapState(Bundle bundle, SelneRexRenderer renderer) {
        renderer.getClass();
        MapPoint mapCenter = renderer.getMapCenter();
        mapCenter.getClass();
        // The keys must stay in sync with getMapPoint.
        bundle.putDouble("c_x", mapCenter.x);
        bundle.putDouble("c_y", mapCenter.y);
        bundle.putDouble("zoom", renderer.getMapZoom());
    }

    public static final MapPoint getMapPoint(Bundle bundle) {
        bundle.getClass();
        double x = bundle.getDouble("c_x", Double.NaN);
        double y = bundle.getDouble("c_y", Double.NaN);
        // This rejects both NaN and infinity. A bundle without the keys therefore yields null
        // rather than a point. The zoom written by putMapState is not read here.
        if (Math.abs(x) <= Double.MAX_VALUE && Math.abs(y) <= Double.MAX_VALUE) {
            return new MapPoint(x, y);
        }
        return null;
    }
}
