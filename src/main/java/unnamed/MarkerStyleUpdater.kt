package unnamed

import android.content.Context
import android.graphics.Color
import globus.glmap.GLMapMarkerStyleCollection
import globus.glmap.GLMapVectorCascadeStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the marker cascade style for the given style mode and theme, stores it in the holder
 * and passes it to the callbacks.
 */
class MarkerStyleUpdater(
    private val styleMode: Int,
    private val darkTheme: Boolean,
    private val styleHolder: MarkerStyleCache,
    private val callbacks: List<(GLMapVectorCascadeStyle, GLMapMarkerStyleCollection) -> Unit>,
    private val context: Context,
) {

    /**
     * Loads the marker styles off the main thread, then builds and applies the cascade style.
     */
    suspend fun update() {
        // Building MarkerStyleLoader runs on Dispatchers.Default, so the loading work stays off
        // the dispatcher that called update().
        val styleCollection = withContext(Dispatchers.Default) {
            MarkerStyleLoader(context, styleMode, darkTheme).load()
        }
        // The cluster count text colour is the opposite of the theme: black when dark, white when
        // light.
        val textColor = if (darkTheme) Color.BLACK.toInt() else Color.WHITE.toInt()
        // modes 1 and 2 also show the text tag of a node
        val styleBody = if (styleMode == 1 || styleMode == 2) {
            "node[style=0]{icon-image:style0;}node[text]{text:eval(tag(text));}node[style]{icon-image:eval(style.tag(style));}node[count]{icon-image:cluster; text:eval(tag(count)); text-color:#%08x; font-weight:bold; font-size:10; text-allow-overlap:1;}node[count>=100]{text:99+;}node[hidden]{icon-image:hidden; text:none;}"
        } else {
            "node[style=0]{icon-image:style0;}node[style]{icon-image:eval(style.tag(style));}node[count]{icon-image:cluster; text:eval(tag(count)); text-color:#%08x; font-weight:bold; font-size:10; text-allow-overlap:1;}node[count>=100]{text:99+;}node[hidden]{icon-image:hidden; text:none;}"
        }

        // The body has exactly one format specifier, %08x, which receives the normalized text
        // colour as eight hex digits. Any literal percent sign added to the style text must be
        // written as %% or String.format will reject or misread it.
        val style = GLMapVectorCascadeStyle.createStyle(
            String.format(styleBody, ColorUtils.toRgba(textColor)),
        )

        // The holder is filled before any callback runs, so callbacks that read it see the new
        // style. the pending callbacks are cleared on every update.
        styleHolder.apply {
            this.style = style
            markerStyles = styleCollection
            pendingCallbacks = null
            styleVersion = this@MarkerStyleUpdater.styleMode
            nightMode = this@MarkerStyleUpdater.darkTheme
        }

        // Every callback receives the same style and collection instances that were stored in the
        // holder.
        callbacks.forEach { c -> c.invoke(style, styleCollection) }
    }

}
