package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glmap.MapGeoPoint

/**
 * The default mode's long-press menu (kind 6; the merged ComposeContentLambda's case 6): 5 puts a
 * bookmark at the pressed point, 6 saves the current location as a bookmark; either is shown in the
 * details panel once stored. 7 routes from the user to the point: once location may be used, the
 * route planner opens on it (ComposeContentLambda's case 6, its branch 7, moved).
 */
class MenuClickHandler(
    @JvmField val mode: DefaultMode,
    @JvmField val point: MapAndScreenPoint,
    @JvmField val activity: MainActivity,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(popup: Any?, id: Any?) {
        val target = when (id as Int) {
            5 -> MapGeoPoint(point.mapPoint)
            6 -> {
                val location = (activity.application as GalileoApp).locationService().lastLocation?.location ?: return
                MapGeoPoint(location.latitude, location.longitude)
            }
            7 -> {
                val mapGeoPoint = MapGeoPoint(point.mapPoint)
                val createRouteToPoint = RoutePointParcelCreator.createRouteToPoint(mapGeoPoint.lat, mapGeoPoint.lon, null, activity)
                activity.requestLocationPermission(RouteToPointTask(mode, createRouteToPoint))
                return
            }
            else -> return
        }
        // The bookmark is made at the map's zoom and shown in the details panel.
        CreateBookmarkTask(Double.NaN, Double.NaN, activity, target, null).invoke()
    }
}
