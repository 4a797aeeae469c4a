package unnamed

import globus.glmap.GLMapLabel
import globus.glmap.GLMapVectorCascadeStyle
import globus.glmap.GLMapVectorLayer
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.hypot

/**
 * Draws the bearing line from the location [from] to [to] with its distance and azimuth label
 * (MapOverlayManager.setBearing). mode 1 is a hidden bookmark's line, 2 a visible one's; 0, or no
 * location, removes the line. Only one job runs at a time: at the end a request that came in
 * meanwhile is run with the manager's newest point and mode.
 */
class BearingLineJob(
    private val from: MapPoint?,
    private val to: MapPoint?,
    private val mode: Int,
    private val manager: MapOverlayManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val style: GLMapVectorCascadeStyle? = when (mode) {
            1 -> MapStyles.lineDashedGray
            2 -> MapStyles.lineDashed
            3 -> MapStyles.lineDashedThick
            else -> null
        }
        var line: GLMapVectorObject? = null
        if (from != null && to != null && style != null) {
            val start = MapGeoPoint(from)
            val end = MapGeoPoint(to)
            val renderer = manager.renderer
            val angle = start.bearingAngleToGeoPoint(end)
            manager.bearingAngle = angle
            val text = CoordinateFormatter.makeDistanceFromMeters(start.distanceToGeoPoint(end), false).toText() +
                "\n" + CoordinateFormatter.formatAngle(angle)
            var label = manager.bearingLineText
            if (label == null) {
                label = GLMapLabel(18)
                label.setRotatesWithMap(false)
            }
            label.setPosition(from)
            manager.bearingLineText = label
            label.setText(text, MapStyles.labelText, Runnable { manager.updateBearingLabelOffset() })
            // One screen pixel in internal units at the current zoom sets how finely the geodesic
            // line is cut.
            val pixel = renderer.convertDisplayDeltaToInternal(1.0, 0.0, renderer.mapZoom, 0.0f, MapPoint())
            val step = hypot(pixel.x, pixel.y)
            line = withContext(Dispatchers.Default) { GLMapVectorObject.createGeoLine(start, end, step) }
        }
        if (line != null && style != null) {
            var layer = manager.bearingLine
            if (layer == null) {
                layer = GLMapVectorLayer(5)
                manager.bearingLine = layer
            }
            val drawn = layer
            suspendCoroutine<Unit> { continuation ->
                drawn.setVectorObject(line, style, Runnable { continuation.resume(Unit) })
            }
        } else {
            manager.bearingLine = null
            manager.bearingLineText = null
        }
        manager.updatingBearing = false
        if (manager.pendingBearing) {
            manager.pendingBearing = false
            manager.setBearing(manager.bearingMode, manager.bearingPoint)
        }
    }
}
