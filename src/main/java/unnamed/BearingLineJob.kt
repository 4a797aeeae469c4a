/*
 * Draws the bearing line from the location to the target point on the map, with a label giving
 * distance and azimuth, on the manager's line layer and label. The label and geodesic line are
 * built only when both points are known and the style count is non-zero. The line is built on the
 * default dispatcher, and the job then waits until the layer has taken it. Otherwise both layers
 * are dropped. The job ends by lowering the manager's busy flag and replaying any bearing request
 * that arrived in the meantime.
 */
package unnamed

import globus.glmap.GLMapLabel
import globus.glmap.GLMapVectorCascadeStyle
import globus.glmap.GLMapVectorLayer
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * The bearing line of MapOverlayManager.setBearing (moved from OverlayUpdater: its kind-1
 * constructor and updateLocation): from the location to the bookmark, with its distance and
 * azimuth label.
 */
class BearingLineJob(point: MapPoint?, point1: MapPoint?, count: Int, manager: MapOverlayManager) : suspend (CoroutineScope) -> Unit {

    private val count: Int
    private val from: MapPoint?
    private val target: MapPoint?
    private val holder: MapOverlayManager?

    init {
        this.from = point
        this.target = point1
        this.count = count
        this.holder = manager
    }

    override suspend fun invoke(scope: CoroutineScope) {
        updateLocation()
    }

    suspend fun updateLocation() {
        val point = target
        val w = from
        val manager = holder!!
        var line: Any? = null
        // A missing point or a count of 0 leaves line null, which clears the line and label below.
        if (w != null && point != null && count != 0) {
            val point1 = MapGeoPoint(w)
            val point2 = MapGeoPoint(point)

            val distance = CoordinateFormatter.makeDistanceFromMeters(point1.distanceToGeoPoint(point2), false).toText()
            val angle = point1.bearingAngleToGeoPoint(point2)
            manager.bearingAngle = angle
            val bearing: Float = angle.toFloat()

            // Two lines of text: the formatted distance above the formatted azimuth.
            val text = distance + "\n" + CoordinateFormatter.formatAngle(bearing.toDouble())

            var label = manager.bearingLineText
            if (label == null) {
                // Made once and kept on the manager; later runs only move it and change its text.
                label = GLMapLabel(18)
                label.setRotatesWithMap(false)
                manager.bearingLineText = label
            }
            label.setPosition(w)
            label.setText(text, MapStyles.labelText, Runnable { manager.updateBearingLabelOffset() })

            // Size of one display pixel in internal map units at the current zoom
            val renderer = manager.renderer
            // Converting a one-pixel horizontal step gives the size of one display pixel in map
            // units; its length is passed to createGeoLine with the two points.
            val point3 = renderer.convertDisplayDeltaToInternal(1.0, 0.0, renderer.getMapZoom(), 0.0f, MapPoint())
            val hypot = Math.hypot(point3.x, point3.y)

            line = withContext(Dispatchers.Default) { GLMapVectorObject.createGeoLine(point1, point2, hypot) }
        }

        var mode: GLMapVectorCascadeStyle? = null
        // A count outside 1 to 3 gives no style, so even a built line is cleared.
        when (count) {
            1 -> mode = MapStyles.lineDashedGray
            2 -> mode = MapStyles.lineDashed
            3 -> mode = MapStyles.lineDashedThick
        }

        val result = line
        if (mode != null && result != null) {
            val vectorObject = result as GLMapVectorObject
            // manager.measureLine = vectorObject: no such member in any file.
            var layer2 = manager.bearingLine
            if (layer2 == null) {
                layer2 = GLMapVectorLayer(5)
                layer2.setRotatesWithMap(true)
                manager.bearingLine = layer2
            }
            val layer: GLMapVectorLayer = layer2
            // Wait until the layer has taken the new object
            suspendCancellableCoroutine<Unit> { continuation ->
                layer.setVectorObject(vectorObject, mode, Runnable { continuation.resume(Unit) })
            }
        } else {
            manager.bearingLine = null
            manager.bearingLineText = null
        }

        // Lowered before the replay; setBearing runs again, with the manager's latest mode and
        // point, only if a request came in while this job ran.
        manager.updatingBearing = false
        if (manager.pendingBearing) {
            manager.pendingBearing = false
            manager.setBearing(manager.bearingMode, manager.bearingPoint)
        }
    }
}
