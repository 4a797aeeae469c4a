package unnamed

import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapVectorObject

/** A search result that is an object of the map; the map draws it as an overlay. */
open class ObjectSearchResult(@JvmField val vectorObject: GLMapVectorObject) : SearchResult() {
    override fun toListItem(activity: MainActivity, holder: LocationHolder?): ListItem =
        CellFactory.createObjectCell(activity, vectorObject, holder)
}
