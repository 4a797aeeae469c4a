/*
 * Realm write block that creates a bookmark at a map point and fills in its name and description.
 * When the zoom, bookmark name or altitude is not given, it uses a value derived from the map data
 * or a place lookup.
 */
package unnamed

import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.utils.Common
import com.garvobex.GalileoPro.R
import globus.glmap.GLMapManager
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import io.realm.kotlin.MutableRealm

class CreateBookmarkTransaction(
    @JvmField val zoom: Double,
    @JvmField val altitude: Double,
    @JvmField val activity: MainActivity,
    @JvmField val point: MapGeoPoint,
    @JvmField val name: String?,
) : Function1<MutableRealm, ModelBookmark?> {
    override fun invoke(realm: MutableRealm): ModelBookmark? {
        var zoom1: Double = zoom
        if (zoom1.isNaN()) {
            // Zoom in closer when a downloaded map covers the point
            zoom1 = if ((GLMapManager.MapsAtPoint(MapPoint(point)) ?: emptyArray()).find {
                // A map counts only if getSizeOnDisk(1) reports more than zero; with no such map
                // the zoom is 8.
                it.getSizeOnDisk(1) > 0L } != null)
                14.0
            else
                8.0
        }

        val bookmark = Common.createBookmark(realm, point.lat, point.lon, zoom1)
            ?: run {
                // Without a bookmark the write is cancelled and null is returned to the caller.
                realm.cancelWrite()
                return null
            }

        val settings = AppSettings.getLocaleSettings()
        var mapObject = PlaceLookup.findNearestHouse(point)
        if (mapObject == null) {
            mapObject = GLMapVectorObject.createGeoPoint(point)
        }
        val desc = buildSearchResult(mapObject, settings)
        var title = name
        // A given name wins; only a null name falls back to the search result title.
        if (title == null) {
            title = desc.title?.getString()
        }

        bookmark.name = title

        val alt = altitude
        // A finite altitude replaces the place description; for example, a NaN altitude skips this
        // and keeps the search result's description.
        if (alt.isFinite()) {
            bookmark.descr = activity.getString(R.string.altitude) + ": " + CoordinateFormatter.makeDistanceFromMeters(alt, true).toText()
            return bookmark
        }
        bookmark.descr = desc.description?.getString()

        return bookmark
    }
}
