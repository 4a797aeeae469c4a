package unnamed

import globus.glmap.GLMapAnimation
import globus.glmap.GLMapDrawable
import globus.glmap.GLMapLabel
import globus.glmap.MapPoint
import globus.glmap.SelneRexRenderer

/**
 * The selection's animations. kind 12 (manager, new position): the selected bookmark image and its
 * label move to the bookmark's new place. kind 13 (drawable, label): they shrink away. kind 14
 * (drawable, label): they grow from 0.01 to full size.
 */
class DrawableAnimation(
    private val target: Any?,
    private val extra: Any?,
    private val kind: Int
) : SelneRexRenderer.AnimateCallback {

    override fun run(animation: GLMapAnimation) {
        when (kind) {
            12 -> {
                val manager = target as MapOverlayManager
                val position = extra as MapPoint
                (manager.activeDrawObject as? GLMapDrawable)?.let { animation.setPosition(it, position) }
                manager.activeLabel?.let { animation.setPosition(it, position) }
            }
            13 -> {
                (target as? GLMapDrawable)?.let { animation.setScale(it, 0.01) }
                (extra as? GLMapLabel)?.let { animation.setScale(it, 0.01) }
            }
            else -> {
                (target as? GLMapDrawable)?.let { animation.setScale(it, 1.0) }
                (extra as? GLMapLabel)?.let { animation.setScale(it, 1.0) }
            }
        }
    }
}
