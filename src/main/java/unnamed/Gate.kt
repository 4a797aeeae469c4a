package unnamed

import java.util.ArrayDeque

/**
 * The purchase attempts waiting for the store's answer, oldest first. Callers lock on the gate;
 * at most [capacity] attempts are kept, a new one pushing out the oldest.
 */
class Gate(val capacity: Int) {
    /** The id the next purchase attempt gets. */
    @JvmField
    var nextId = 0L

    @JvmField
    val queue = ArrayDeque<PendingPurchaseAttempt>()

    fun add(attempt: PendingPurchaseAttempt) {
        if (queue.size >= capacity) {
            queue.pollFirst()
        }
        queue.addLast(attempt)
    }

    /** The attempt with this id has its answer and leaves the queue. */
    fun finish(requestId: Long) {
        queue.removeAll { it.id == requestId }
    }
}
