package unnamed

import android.content.Context
import globus.glmap.GLMapVectorCascadeStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the bookmark markers' styles for bookmark style [version] in night mode [night] (off the
 * main thread), keeps them in [cache] and hands them to every layer that waited in [callbacks].
 * A marker takes the style named after its "style" tag and shows its "text" tag; markers tagged
 * "hidden" stand for the selected bookmark and are not drawn.
 */
class MarkerStyleLoadJob(
    private val version: Int,
    private val night: Boolean,
    private val cache: MarkerStyleCache,
    private val callbacks: ArrayList<MarkerLayerBuilder>,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val markerStyles = withContext(Dispatchers.Default) {
            MarkerStyleLoader(context, version, night).load()
        }
        val style = GLMapVectorCascadeStyle.createStyle(
            "node[hidden!=1]{marker-style:eval(\"style\" + tag(\"style\")); marker-text:eval(tag(\"text\"));}"
        )
        withContext(Dispatchers.Main) {
            cache.style = style
            cache.markerStyles = markerStyles
            cache.styleVersion = version
            cache.nightMode = night
            cache.pendingCallbacks = null
            for (callback in callbacks) {
                callback.invoke(style, markerStyles)
            }
        }
    }
}
