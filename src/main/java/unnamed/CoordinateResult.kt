package unnamed

import globus.glmap.GLMapVectorObject

/** A search result for coordinates typed in the query: a point object named by the typed text. */
class CoordinateResult(vectorObject: GLMapVectorObject) : ObjectSearchResult(vectorObject)
