package unnamed

import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapManager
import globus.glmap.GLMapRelation
import globus.glsearch.GLSearch

object AwaitUtil {
    /**
     * The route to navigate along for a track saved from a route (its extra names a route mode;
     * 255 for a recorded track): the route in its data, under the track's uuid and colour. Null
     * for a recorded track or data that holds no route.
     */
    @JvmStatic
    fun navigationRoute(track: ModelTrack): RouteResult? {
        val extra = track.extra ?: return null
        if (Common.routeModeFromExtra(extra) == 255) {
            return null
        }
        val route = Common.routeFromTrackData(track.data ?: return null, extra, false) ?: return null
        return RouteResult(arrayOf(route), RouteWaypoints(track.uuid, track.color, 1), 0)
    }

    /**
     * The route along a map relation (a marked hiking, cycling or bus route), as RouteManager asks
     * for it for waypoints of kind 2 and the relation page's Route button: its lines merged from the
     * installed maps, followed as a track's points are (Common.routeFromTrackData, no filters, in
     * the order given or reversed), under the relation. Null without lines or route.
     */
    @JvmStatic
    fun routeFromRelation(relation: GLMapRelation?, reverse: Boolean): RouteResult? {
        // The lines from the map with data at the map's centre, as the page's Save reads them.
        val center = AppSettings.lastMapCenter ?: AppSettings.getMapCenter()
        val map = GLMapManager.MapsAtPoint(center)?.firstOrNull { it.getSizeOnDisk(1) != 0L }
        val lines = GLSearch.LoadMergedRelationLines(relation ?: return null, true, map)?.takeIf { it.type == 2 } ?: return null
        val route = Common.routeFromTrackData(Common.convertPointsToTrackData(lines)[0], ByteArray(0), reverse) ?: return null
        return RouteResult(arrayOf(route), RouteWaypoints(relation, if (reverse) 2 else 0), 0)
    }
}
