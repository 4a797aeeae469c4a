package unnamed

import android.graphics.Bitmap
import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gives the new search-result images their icons (MapOverlayManager.setOverlays). kind 7
 * (images, manager, bitmap): one shared icon (Android Auto). kind 8 (images, results, manager):
 * each result's own icon, drawn here on the worker and set on the main thread.
 */
class OverlayIconJob(
    private val images: List<Pair<Int, GLMapImage>>,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val icons = ArrayList<Pair<GLMapImage, Bitmap>>(images.size)
        val manager: MapOverlayManager
        if (kind == 7) {
            manager = second as MapOverlayManager
            val bitmap = third as Bitmap
            for ((_, image) in images) {
                icons.add(Pair(image, bitmap))
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            val results = second as List<SearchResult>
            manager = third as MapOverlayManager
            val app = manager.context.applicationContext as GalileoApp
            for ((index, image) in images) {
                val vectorObject = (results[index] as? ObjectSearchResult)?.vectorObject ?: continue
                icons.add(Pair(image, PoiIconFactory.createVectorObjectIcon(app, vectorObject, false)))
            }
        }
        withContext(Dispatchers.Main) {
            for ((image, bitmap) in icons) {
                image.setBitmap(bitmap)
                // The pin's tip (bottom centre) stands on the result's point.
                image.setOffset(bitmap.width / 2, 0)
            }
            manager.startRedraw()
        }
    }
}
