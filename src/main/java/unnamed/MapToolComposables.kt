package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The route planner's panel over the map (MapToolMode.attachComposeView): the map's buttons give way
 * to the planner's sheet; the status bar's backdrop (MapToolMode.ROUTE_OVERLAY's drawStatusBar) stays.
 */
object MapToolComposables {
    @JvmField
    val toolPanel: @Composable () -> Unit = { MapToolMode.ROUTE_OVERLAY.drawStatusBar(currentComposer, 0) }
}
