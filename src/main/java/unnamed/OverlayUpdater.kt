/*
 * Copies every chunk read from one byte channel into two output channels. When a write fails, all
 * three channels are closed with the same error. invoke runs the copy only for kind 0, which the
 * constructor shown always sets.
 */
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

    // The kind-1 constructor (the bearing line) moved to BearingLineJob.

    suspend operator fun invoke() {
        when (kind) {
            0 -> copyStreams()
        }
    }

    suspend fun copyStreams() {
        val first = source!!
        val second = sink!!
        try {
            val channel = input as ByteSource
            // Keeps going while the input can be read and at least one output still accepts
            // writes. One closed output alone does not stop the copy.
            while (!channel.isClosedForRead() && (!first.isClosedForWrite() || !second.isClosedForWrite())) {
                // Reads up to 4096 bytes at a time and gives each output its own copy of the
                // packet. use closes the original after the writes.
                channel.readRemaining(4096L).use { packet ->
                    try {
                        first.writePacket(packet.copy())
                        second.writePacket(packet.copy())
                    } catch (error: Throwable) {
                        // Closing the input here ends the loop at the next check.
                        channel.close(error)
                        first.close(error)
                        second.close(error)
                    }
                }
            }
            // An input closed with a cause is rethrown, so the catch below passes that cause to
            // both outputs.
            val error = channel.closedCause()
            if (error != null) {
                throw error
            }
        } catch (error: Throwable) {
            first.close(error)
            second.close(error)
        } finally {
            // Both outputs are finished whether the copy ended normally or with an error.
            ChannelUtils.finish(first)
            ChannelUtils.finish(second)
        }
    }

    // updateLocation (the bearing line) moved to BearingLineJob.
}
