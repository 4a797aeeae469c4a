package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Fits the map buttons to the size of their layer: the button size is the main button size (dp) unless
 * the five buttons of the left column and their spacings don't fit the height, then it shrinks to fit.
 * The layout counts as compact when the buttons had to shrink; padding is the spacing in pixels.
 */
class LayoutChangeCallback(
    @JvmField val state: TrackingState,
    @JvmField val density: Density,
    @JvmField val mainButtonSize: Float,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        val heightDp = size.height / density.density
        val spacing = state.spacing
        val fitting = (heightDp - spacing * 6) / 5
        val buttonSize = if (heightDp > 0 && fitting < mainButtonSize) fitting.coerceAtLeast(0f) else mainButtonSize
        state.size.floatValue = buttonSize
        state.compact = buttonSize < mainButtonSize
        state.padding = (spacing * density.density).roundToInt()
    }
}
