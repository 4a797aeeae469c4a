package unnamed

import globus.glmap.GLMapAnimation
import globus.glmap.MapPoint
import globus.glmap.SelneRexRenderer

/** Flies the map to [center] at [zoom], turned to [angle] and flat (fitBBoxAnimated). */
class MapMoveAnimation(
    private val manager: MapOverlayManager,
    private val zoom: Double,
    private val center: MapPoint,
    private val angle: Float
) : SelneRexRenderer.AnimateCallback {

    override fun run(animation: GLMapAnimation) {
        val renderer = manager.renderer
        animation.setTransition(GLMapAnimation.EaseInOut)
        renderer.setMapCenter(center)
        renderer.setMapZoom(zoom)
        renderer.setMapAngle(angle)
        renderer.setMapPitch(0.0f)
    }
}
