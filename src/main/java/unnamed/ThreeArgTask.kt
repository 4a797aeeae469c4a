package unnamed

import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapBBox

/**
 * The main map fits a box, animated, over the whole map (DispatchedAction's case 9, moved;
 * ThreeArgTask is its name where a new bookmark's point is fitted, BookmarkBoxTask). The first
 * commit's static zoomTo is MapOverlayManager.showBBox, its viewport the main map.
 */
class ThreeArgTask(val first: Any?, val second: Any?, val third: Any?, val type: Int) : () -> Any? {
	override fun invoke(): Any? {
		val sheet = this.first as MapOverlayManager
		val bounds = this.second as GLMapBBox
		val activity = this.third as MainActivity

		sheet.showBBox(bounds, activity.mainMapFragment() ?: return Unit, animated = true, fullscreen = true)
		return Unit
	}
}
