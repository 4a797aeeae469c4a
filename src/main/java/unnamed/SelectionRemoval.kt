package unnamed

import globus.glmap.GLMapDrawObject
import globus.glmap.GLMapLabel
import globus.glmap.GLMapVectorObject

/**
 * Runs when a deselection's animation ends: the old selected drawable and its label leave the map
 * and what stood in for it shows again. (bookmark vector object, manager, ...): the bookmark's
 * marker in the layer is shown again. (manager, map object, ...): the object's search overlay is
 * shown again.
 */
class SelectionRemoval(
    private val first: Any?,
    private val second: Any?,
    private val drawObject: GLMapDrawObject,
    private val label: GLMapLabel?
) : Runnable {

    override fun run() {
        val manager: MapOverlayManager
        if (first is MapOverlayManager) {
            manager = first
            val vectorObject = second as? GLMapVectorObject
            if (vectorObject != null) {
                manager.drawables[vectorObject]?.setHidden(manager.overlaysHidden)
            }
        } else {
            manager = second as MapOverlayManager
            val vectorObject = first as? GLMapVectorObject
            if (vectorObject != null) {
                vectorObject.setValueForKey("hidden", null)
                manager.bookmarksLayer?.modify(null, null, false, null)
            }
        }
        val renderer = manager.renderer
        renderer.remove(drawObject)
        if (label != null) {
            renderer.remove(label)
        }
    }
}
