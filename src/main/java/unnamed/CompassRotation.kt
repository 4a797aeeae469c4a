package unnamed

import globus.glmap.GLMapAnimation
import globus.glmap.GLMapImage
import globus.glmap.SelneRexRenderer
import kotlin.jvm.internal.Ref

/** Turns the compass arrow to [heading] degrees (kind 2: with the default ease). */
class CompassRotation(
    private val heading: Float,
    private val kind: Int,
    private val compass: Ref.ObjectRef<GLMapImage?>
) : SelneRexRenderer.AnimateCallback {

    override fun run(animation: GLMapAnimation) {
        val image = compass.element ?: return
        animation.setAngle(image, -heading)
    }
}
