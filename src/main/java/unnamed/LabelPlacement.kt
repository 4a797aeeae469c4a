package unnamed

import globus.glmap.GLMapLabel
import globus.glmap.MapPoint

/**
 * Runs when a selection's label has its text laid out (kind 9): the label goes centred under
 * the selected marker, and map text keeps off the label (text forbidden area 0).
 */
class LabelPlacement(
    private val label: GLMapLabel,
    private val manager: MapOverlayManager,
    private val position: MapPoint,
    private val kind: Int
) : Runnable {

    override fun run() {
        if (manager.activeLabel !== label) {
            return
        }
        val width = label.width
        val height = label.height
        label.setOffset(width / 2, -height / 2)
        manager.renderer.addTextForbiddenArea(0, position, width, height, width / 2, -height / 2)
    }
}
