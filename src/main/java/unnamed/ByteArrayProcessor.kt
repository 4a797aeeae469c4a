/*
 * Runs a read loop as a coroutine that trades buffers with a blocked thread. Each pass stores the
 * last count in result, swaps the inherited state field from that thread, or from this object, to
 * its own continuation by compare-and-swap, unparks that thread if there was one, and suspends.
 * The thread resumes it with a ByteArray, which is filled from the config channel until a count of
 * -1 completes the config job.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ByteArrayProcessor(wp: ContextHolder2, val config: ProcessorConfig) : BlockingAdapterBase(wp) {
    override suspend fun loop() {
        var fetched = 0

        while (true) {
            result = fetched

            // Publish the last result and park this coroutine until the blocked reader hands over the next buffer
            val data: ByteArray = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                var blockedThread: Any? = null
                while (true) {
                    val current = state
                    val next: Any
                    if (current is Thread) {
                        next = continuation.intercepted()
                        blockedThread = current
                    } else {
                        // Only a waiting Thread or this object itself may be replaced; any other
                        // value is rejected.
                        if (current != this) {
                            throw IllegalStateException("Already suspended or in finished state")
                        }
                        next = continuation.intercepted()
                    }
                    val unsafe = UnsafeAccess.unsafe
                    val fieldOffset = BlockingAdapterBase.stateOffset
                    // Retries while the field still holds the value read; if another writer
                    // changed it, the outer loop reads state again and decides afresh.
                    do {
                        if (unsafe.compareAndSwapObject(this, fieldOffset, current, next)) {
                            if (blockedThread != null) {
                                ((ParkingRegistry.currentParker.get() as Parker?) ?: Parker.DEFAULT).unpark(blockedThread)
                            }
                            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
                        }
                    } while (unsafe.getObjectVolatile(this, fieldOffset) === current)
                }
            } as ByteArray

            fetched = (config.channel as BufferedByteChannel).readAvailable(data, offset, length)

            if (fetched == -1) {
                config.job.complete()
                result = fetched
                return
            }
        }
    }
}
