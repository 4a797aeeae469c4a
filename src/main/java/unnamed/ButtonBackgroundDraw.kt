package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas

/**
 * Draws a map button's background drawable over the whole button; a shape drawable gets the button's
 * corner radius (px). kind 0 is the location button, 1 the icon buttons: both draw the same way.
 */
class ButtonBackgroundDraw(
    @JvmField val drawable: Drawable,
    @JvmField val cornerRadius: Int,
    @JvmField val kind: Int,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        if (drawable is GradientDrawable) {
            drawable.cornerRadius = cornerRadius.toFloat()
        }
        drawable.setBounds(0, 0, scope.size.width.toInt(), scope.size.height.toInt())
        scope.drawIntoCanvas { drawable.draw(it.nativeCanvas) }
    }
}
