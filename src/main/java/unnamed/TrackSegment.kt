package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.graphics.createBitmap
import globus.glmap.GLMapDrawObject
import globus.glmap.GLMapImage
import globus.glmap.GLMapTrack
import globus.glmap.GLMapTrackData
import globus.glmap.SelneRexRenderer

/**
 * One route of a route result drawn on the map (RouteTrackRenderer): its line, the direction
 * arrows along it and, with [showBalloon], a balloon with the route's time in the middle of the
 * line that picks the route when tapped. The balloon of the active route stays hidden. While
 * MapOverlayManager builds a new overlay the old segments wait in [cache] by [key] (route id and
 * index), so a route drawn again keeps its drawables.
 */
class TrackSegment(
    context: Context,
    renderer: SelneRexRenderer,
    routeSet: RouteResult,
    @JvmField val index: Int,
    showBalloon: Boolean,
    @JvmField val trackData: GLMapTrackData
) {
    @JvmField
    val routeId: Int = routeSet.routeIndex

    @JvmField
    val key: String = "$routeId:$index"

    @JvmField
    val track: GLMapTrack

    @JvmField
    val arrow: GLMapTrack

    @JvmField
    val balloon: GLMapImage

    /** What is drawn for the route; ActionDispatcher moves it in the draw order. */
    @JvmField
    val drawObject: GLMapDrawObject

    private val duration = routeSet.routes[index].duration

    init {
        val cached = cache.remove(key)
        if (cached != null) {
            track = cached.track
            arrow = cached.arrow
            balloon = cached.balloon
        } else {
            // The active route draws over the others.
            track = GLMapTrack(if (index == routeSet.routeIndex) 9 else 8)
            arrow = GLMapTrack(10)
            balloon = GLMapImage(12)
            renderer.add(track)
            renderer.add(arrow)
            renderer.add(balloon)
        }
        track.setData(trackData, MapStyles.lineWide10, null)
        arrow.setData(trackData, MapStyles.trackArrowNarrow, null)
        drawObject = track
        balloon.setPosition(trackData.pointAtLineDistance(trackData.calculateLength() / 2.0))
        balloon.setHidden(!showBalloon || index == routeSet.routeIndex)
        updateBalloon(context, renderer.screenScale)
    }

    /** Draws the balloon's bitmap again (after a theme change): the route's time on a rounded box. */
    fun updateBalloon(context: Context, screenScale: Float) {
        val night = MapUtils.isNightMode(context)
        val text = CoordinateFormatter.formatDurationShort(duration)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = 14f * screenScale
        paint.color = if (night) Color.WHITE else Color.BLACK
        val padding = 8f * screenScale
        val width = paint.measureText(text) + padding * 2
        val height = paint.textSize + padding * 2
        val bitmap: Bitmap = createBitmap(width.toInt() + 1, height.toInt() + 1)
        val canvas = Canvas(bitmap)
        val box = Paint(Paint.ANTI_ALIAS_FLAG)
        box.color = if (night) Color.DKGRAY else Color.WHITE
        canvas.drawRoundRect(RectF(0f, 0f, width, height), padding, padding, box)
        canvas.drawText(text, padding, padding + paint.textSize * 0.85f, paint)
        balloon.setBitmap(bitmap)
        balloon.setOffset(bitmap.width / 2, bitmap.height / 2)
    }

    companion object {
        @JvmField
        val cache = HashMap<String, TrackSegment>()
    }
}
