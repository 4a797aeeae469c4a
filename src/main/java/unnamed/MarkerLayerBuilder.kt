package unnamed

import globus.glmap.GLMapMarkerLayer
import globus.glmap.GLMapMarkerStyleCollection
import globus.glmap.GLMapVectorCascadeStyle
import globus.glmap.GLMapVectorObjectList

/**
 * Builds the bookmarks layer from [vectors] once the marker styles are there (kind 21). Markers
 * are grouped into clusters 30 px apart unless clustering is off in the settings.
 */
class MarkerLayerBuilder(
    private val manager: MapOverlayManager,
    private val vectors: GLMapVectorObjectList,
    private val kind: Int
) : (GLMapVectorCascadeStyle, GLMapMarkerStyleCollection) -> Unit {

    override fun invoke(style: GLMapVectorCascadeStyle, markerStyles: GLMapMarkerStyleCollection) {
        // A newer bookmark list replaced this one while the styles loaded.
        if (manager.bookmarkVectors !== vectors) {
            return
        }
        val spacing = if (AppSettings.INSTANCE.disableClustering) 0.0 else 30.0
        manager.bookmarksLayer = GLMapMarkerLayer(vectors, style, markerStyles, spacing, 6)
    }
}
