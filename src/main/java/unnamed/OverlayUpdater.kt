package unnamed

import globus.glmap.GLMapLabel
import globus.glmap.GLMapVectorCascadeStyle
import globus.glmap.GLMapVectorLayer
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Instances are built through one of two constructors, and kind records which one. Fields that
 * belong to the other constructor stay null or zero.
 */
class OverlayUpdater {

    // 0 copies one channel into two, anything else redraws the measurement overlay
    private val kind: Int
    private val input: DispatchFunction0?
    private val source: ByteSource?
    private val sink: ByteSource?
    private val count: Int
    private val from: MapPoint?
    private val target: MapPoint?
    private val holder: MapOverlayManager?

    constructor(input: DispatchFunction0, source: ByteSource, sink: ByteSource) {
        this.kind = 0
        this.input = input
        this.source = source
        this.sink = sink
        this.count = 0
        this.from = null
        this.target = null
        this.holder = null
    }

    /**
     * count selects the line style: 1, 2 or 3. Any other value clears the overlay instead of
     * drawing it.
     */
    constructor(point: MapPoint?, point1: MapPoint?, count: Int, manager: MapOverlayManager) {
        this.kind = 1
        this.input = null
        this.source = null
        this.sink = null
        this.from = point
        this.target = point1
        this.count = count
        this.holder = manager
    }

    suspend operator fun invoke() {
        when (kind) {
            0 -> copyStreams()
            else -> updateLocation()
        }
    }

    /**
     * Copies everything read from input into both source and sink. The copy stops when input ends
     * or when neither output accepts writes.
     */
    suspend fun copyStreams() {
        val first = source!!
        val second = sink!!
        try {
            val channel = input as ByteSource
            while (!channel.isClosedForRead() && (!first.isClosedForWrite() || !second.isClosedForWrite())) {
                channel.readRemaining(4096L).use { packet ->
                    try {
                        // Each output is written its own copy, and use releases the packet that
                        // was read.
                        first.writePacket(packet.copy())
                        second.writePacket(packet.copy())
                    } catch (error: Throwable) {
                        channel.close(error)
                        first.close(error)
                        second.close(error)
                    }
                }
            }
            // If input was closed with an error, it is rethrown here so the catch below hands it
            // to both outputs.
            val error = channel.closedCause()
            if (error != null) {
                throw error
            }
        } catch (error: Throwable) {
            first.close(error)
            second.close(error)
        } finally {
            // This runs on every path, including normal completion.
            ChannelUtils.finish(first)
            ChannelUtils.finish(second)
        }
    }

    /**
     * The label and line are drawn only when both points are set and count is nonzero. Otherwise,
     * or when count is outside 1..3, the overlay fields are cleared.
     */
    suspend fun updateLocation() {
        val point = target
        val w = from
        val manager = holder!!
        var line: Any? = null
        if (w != null && point != null && count != 0) {
            val point1 = MapGeoPoint(w)
            val point2 = MapGeoPoint(point)

            val distance = UnitFormatter.formatDistance(point1.distanceToGeoPoint(point2)).text()
            val angle = point1.bearingAngleToGeoPoint(point2)
            manager.measureBearing = angle
            val bearing: Float = angle.toFloat()

            val text = StringHelper.concat(distance, "\n", UnitFormatter.formatAngle(bearing))

            // The label is created once and reused on later updates.
            var label = manager.measureLabel
            if (label == null) {
                label = GLMapLabel(18)
                label.setRotatesWithMap(false)
                manager.measureLabel = label
            }
            label.setPosition(w)
            label.setText(text, MeasureStyles.labelStyle, OverlayRunnable(manager, 2))

            // Size of one display pixel in internal map units at the current zoom
            val renderer = manager.renderer
            val point3 = renderer.convertDisplayDeltaToInternal(1.0, 0.0, renderer.getMapZoom(), 0.0f, MapPoint())
            val hypot = Math.hypot(point3.x, point3.y)

            // The line geometry is built off the main thread, using the pixel size computed above.
            line = withContext(Dispatchers.Default, MeasureLineTask(point1, point2, hypot, null))
        }

        var mode: GLMapVectorCascadeStyle? = null
        when (count) {
            1 -> mode = MeasureStyles.secondaryLineStyle
            2 -> mode = MeasureStyles.primaryLineStyle
            3 -> mode = MeasureStyles.tertiaryLineStyle
        }

        val result = line
        if (mode != null && result != null) {
            val vectorObject = result as GLMapVectorObject
            manager.measureLine = vectorObject
            var layer2 = manager.measureLayer
            // The layer is created once and reused on later updates.
            if (layer2 == null) {
                layer2 = GLMapVectorLayer(5)
                layer2.setRotatesWithMap(true)
                manager.measureLayer = layer2
            }
            val layer: GLMapVectorLayer = layer2
            // Wait until the layer has taken the new object
            suspendCancellableCoroutine<Unit> { continuation ->
                layer.setVectorObject(vectorObject, mode, ContinuationCallback(13, continuation))
            }
        } else {
            manager.measureLayer = null
            manager.measureLabel = null
            manager.measureLine = null
        }

        // If a new request arrived while this update ran, it is replayed once with the latest
        // start and end.
        manager.isUpdating = false
        if (manager.updatePending) {
            manager.updatePending = false
            manager.updateMeasurement(manager.measureStart, manager.measureEnd)
        }
    }
}
