package unnamed

import android.graphics.Rect
import androidx.core.graphics.Insets
import globus.glmap.GLMapBBox
import kotlin.jvm.internal.Ref

/**
 * Fits [box] into the part of the surface the [insets] leave free, once the surface exists and
 * has its size (MapOverlayManager.showBBox).
 */
class FitBBoxWhenReady(
    private val insets: Ref.ObjectRef<Insets>,
    private val manager: MapOverlayManager,
    private val box: GLMapBBox,
    private val angle: Float,
    private val zoom: Double,
    private val animated: Boolean
) : Runnable {

    override fun run() {
        val renderer = manager.renderer
        val free = insets.element ?: Insets.NONE
        val rect = Rect(free.left, free.top, renderer.surfaceWidth - free.right, renderer.surfaceHeight - free.bottom)
        manager.fitBBoxAnimated(box, rect, angle, zoom, animated)
    }
}
