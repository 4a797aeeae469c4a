package unnamed

import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common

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
}
