package unnamed

import globus.glmap.GLMapMarkerStyleCollection
import globus.glmap.GLMapVectorCascadeStyle

/**
 * The bookmarks layer's styles, built once per bookmark style setting and night mode. While a
 * load runs, the layers waiting for it are in [pendingCallbacks].
 */
class MarkerStyleCache {
    var style: GLMapVectorCascadeStyle? = null
    var markerStyles: GLMapMarkerStyleCollection? = null
    var styleVersion: Int = -1
    var nightMode: Boolean = false
    var pendingCallbacks: ArrayList<MarkerLayerBuilder>? = null
}
