package unnamed

import globus.glmap.GLMapVectorObject

/** A search result that is an object of the map; the map draws it as an overlay. */
class ObjectSearchResult(@JvmField val vectorObject: GLMapVectorObject) :
    SearchResult(vectorObject.localizedName(GLLocale.settings))
