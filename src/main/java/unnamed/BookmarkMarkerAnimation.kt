package unnamed

import com.garvobex.galileo.models.ModelBookmark
import globus.glmap.GLMapAnimation
import globus.glmap.GLMapDrawObject
import globus.glmap.GLMapImage
import globus.glmap.GLMapLabel
import globus.glmap.GLMapVectorObject
import globus.glmap.SelneRexRenderer

/**
 * kind 1: a deselected bookmark's image goes back into its marker: it shrinks (to 0.01 when the
 * layer groups the marker into a cluster, else to 0.5) and its offset returns 20 up; the label
 * shrinks away.
 */
class BookmarkMarkerAnimation(
    private val drawObject: GLMapDrawObject,
    private val vectorObject: GLMapVectorObject?,
    private val manager: MapOverlayManager,
    private val bookmark: ModelBookmark?,
    private val label: GLMapLabel?,
    private val kind: Int
) : SelneRexRenderer.AnimateCallback {

    override fun run(animation: GLMapAnimation) {
        val image = drawObject as? GLMapImage ?: return
        val layer = manager.bookmarksLayer
        val grouped = vectorObject != null && layer != null && layer.markerIsGrouped(vectorObject)
        animation.setScale(image, if (grouped || bookmark == null) 0.01 else 0.5)
        val offset = image.offset
        animation.setOffset(image, offset.x.toInt().toShort(), (offset.y - 20.0).toInt().toShort())
        if (label != null) {
            animation.setScale(label, 0.01)
        }
    }
}
