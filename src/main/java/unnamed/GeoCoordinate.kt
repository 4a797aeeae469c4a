package unnamed

import com.garvobex.galileo.utils.Coordinates
import java.util.regex.Pattern

/** A place typed as coordinates: latitude and longitude in degrees, and the zoom to show it at (NaN: none). */
class GeoCoordinate(@JvmField val latitude: Double, @JvmField val longitude: Double, @JvmField val zoom: Double) {
    companion object {
        /** The characters coordinates are typed with: numbers, separators, degree marks and N/S/E/W. */
        @JvmField
        val PATTERN: Pattern = Pattern.compile("[-+0-9.,;\\s°º'\"′″NSEWnsew]+")
    }
}

/** Reads coordinates typed in a search query (decimal or degrees, minutes and seconds). */
object GeoCoordinateParser {
    @JvmStatic
    fun parse(text: String, zoom: Double): GeoCoordinate? {
        if (!GeoCoordinate.PATTERN.matcher(text).matches()) return null
        val point = Coordinates.parse(text) ?: return null
        return GeoCoordinate(point[0], point[1], zoom)
    }
}
