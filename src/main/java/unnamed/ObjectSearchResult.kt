package unnamed

import globus.glmap.GLMapVectorObject

/** A search result that is an object of the map; the map draws it as an overlay. */
open class ObjectSearchResult(@JvmField val vectorObject: GLMapVectorObject) :
    SearchResult(vectorObject.localizedName(GLLocale.settings))
