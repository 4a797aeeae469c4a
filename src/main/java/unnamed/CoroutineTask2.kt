/*
 * Implements one suspending function whose body is chosen by mode among four behaviours: repeating
 * a gesture block while a job context stays active, reporting press and release to callbacks,
 * yielding supplied values into a sequence, and waiting until every pointer goes up while
 * recording how the gesture ended. The receiver, target and extra are cast differently in each
 * branch, so the constructor arguments must match the mode chosen. A mismatch fails with a
 * ClassCastException only when the function is invoked.
 */
package unnamed

import java.util.concurrent.CancellationException

/** Suspending body shared by several pointer and sequence tasks; [mode] selects the one that runs. */
class CoroutineTask2 : suspend (Any?) -> Unit {
    val mode: Int
    /**
     * Holds the gesture block in mode 0, PressCallbacks in mode 1, a ValueSupplier in mode 2 and a
     * ResultHolder in every other mode.
     */
    val target: Any?
    val extra: Any?

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
        this.extra = null
    }

    /**
     * Only this constructor sets extra, which mode 0 casts to JobContext and the default branch
     * casts to the PointerPass to await on; the two-argument form leaves it null.
     */
    constructor(extra: Any?, target: Any?, mode: Int) {
        this.mode = mode
        this.extra = extra
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                // Runs the gesture block repeatedly while the context stays active
                val context = extra as JobContext
                val block = target as suspend (PointerEventScope) -> Unit
                val scope = receiver as PointerEventScope
                while (isActive(context)) {
                    try {
                        block(scope)
                        // Waiting on the Final pass until all pointers are up means the next round
                        // of the block starts from a fresh press, not from a gesture still in
                        // progress.
                        awaitAllPointersUp(scope, PointerPass.Final)
                    } catch (e: CancellationException) {
                        // A cancellation while the context is still active ended only this round,
                        // so the loop waits for all pointers up and retries; once the context is
                        // inactive the exception is rethrown and the loop ends.
                        if (!isActive(context)) {
                            throw e
                        }
                        awaitAllPointersUp(scope, PointerPass.Final)
                    }
                }
            }
            1 -> {
                // Reports a press, then a release once the first pointer is no longer down
                val callbacks = target as PressCallbacks
                val scope = receiver as PointerEventScope
                val down = awaitFirstDown(scope)
                callbacks.onPress()
                // Each event restarts the wait while the first down's pointer is still pressed.
                // For example, with a down of id 3, an event where id 3 is pressed keeps waiting,
                // but an event where id 3 is released or missing fires onRelease exactly once.
                outer@ while (true) {
                    val changes = scope.awaitEvent(PointerPass.Main).changes
                    for (index in 0 until changes.size) {
                        val change = changes[index]
                        if (change.id == down.id && change.pressed) {
                            continue@outer
                        }
                    }
                    callbacks.onRelease()
                    break
                }
            }
            2 -> {
                // Yields supplied values until the supplier returns null
                val yielder = receiver as SequenceYielder
                while (true) {
                    // The first null from the supplier ends the sequence, so null is never
                    // yielded.
                    val next = (target as ValueSupplier).invoke() ?: break
                    yielder.yieldValue(next)
                }
            }
            else -> {
                // Waits for all pointers to go up, or stores why the gesture ended early
                val holder = target as ResultHolder
                val scope = receiver as PointerEventScope
                outer@ while (true) {
                    val event = scope.awaitEvent(extra as PointerPass)
                    val changes = event.changes
                    for (index in 0 until changes.size) {
                        // Any change that has not just gone up means the gesture is still in
                        // progress.
                        if (!isChangedToUp(changes[index])) {
                            // An event of type 2 stops the wait at once and records
                            // GestureAborted.
                            if (event.type == 2) {
                                holder.value = GestureAborted
                                return
                            }
                            for (other in 0 until changes.size) {
                                val change = changes[other]
                                // A consumed change, or one outside the node's bounds widened by
                                // the touch padding, cancels the gesture. The check covers every
                                // change in the event, not only the one still down.
                                if (change.isConsumed() ||
                                    isOutOfBounds(change, scope.node.boundsSize, scope.touchPadding())
                                ) {
                                    holder.value = GestureCancelled
                                    return
                                }
                            }
                            // Changes are checked again on the Final pass, so consumption that
                            // happens after the first pass also cancels.
                            val finalChanges = scope.awaitEvent(PointerPass.Final).changes
                            for (other in 0 until finalChanges.size) {
                                if (finalChanges[other].isConsumed()) {
                                    holder.value = GestureCancelled
                                    return
                                }
                            }
                            continue@outer
                        }
                    }
                    // This is reached only when every change in the event went up; the first
                    // change is kept as the up result.
                    holder.value = GestureUp(changes[0])
                    return
                }
            }
        }
    }
}
