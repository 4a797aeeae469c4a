/*
 * Handles pointer input in one of two modes picked by kind. Mode 0 counts presses that land close
 * together in time and space, keeps the count and last point in counterState, and passes the event
 * to a button, single or repeated handler. Other kinds follow one pressed pointer until it moves
 * past the slop. They then activate the first Cacheable in the owner's node tree unless skipFocus
 * is set, call onTap and consume that pointer's later events. Each constructor field serves one
 * mode and is unwrapped with !! there.
 */
package unnamed

import androidx.compose.ui.node.DelegatingNode

class LocationUpdatesCoroutine(private val kind: Int,
                               private val counterState: ComplexColorCompat? = null,
                               private val session: SessionEvent? = null,
                               private val callbacks: CallbackHolder? = null,
                               private val mapNode: MapNode? = null) {
    suspend operator fun invoke(target: ActionTarget) {
        when (kind) {
            0 -> runFirst(target)
            else -> runSecond(target)
        }
    }

    private suspend fun runFirst(target: ActionTarget) {
        val state = counterState!!
        val event = AnalyticsEvents.awaitFirst(target)

        val params = state.filterParams
        val last = state.lastPoint
        val loc = event.points[0]

        // A press continues the streak only within repeatTimeout of the last one and inside the
        // type-dependent distance threshold. For example, with a timeout of 300, a last press at
        // 100 and a new one at 250 after a short move give counter 2, while a gap of 400 resets it
        // to 1.
        if (last != null && loc.time - last.time < params.repeatTimeout()) {
            if (ThresholdCalc.forType(params, last.type) > DurationValue.length(DurationValue.difference(last.position, loc.position))) {
                state.counter++
            } else {
                state.counter = 1
            }
        } else {
            state.counter = 1
        }

        // The point is stored before dispatch so that the next call compares against this press.
        state.lastPoint = loc

        if (LifecycleRegistryBinder.hasButtons(event)) {
            // Button events are passed on only when a bit of 0x0021 is set and no point is
            // consumed; otherwise the call does nothing further.
            if ((event.flags and 0x0021) != 0 && event.points.none { it.isConsumed() }) {
                AnalyticsEvents.handleButtons(target, session!!, state, event)
                return
            }
        } else {
            if (state.counter == 1) {
                AnalyticsEvents.handleSingle(target, callbacks!!, event)
            } else {
                AnalyticsEvents.handleRepeated(target, callbacks!!, event, state.counter)
            }
        }
    }

    private suspend fun runSecond(target: ActionTarget) {
        val owner = mapNode!!
        val initial = InputSource.Initial
        val down = LocationSource.awaitDown(target, true, initial)
        // Only downs of type 3 or 4 are followed.
        if (down.type !in 3..4) return

        // the position is packed as two float bit patterns, the bounds as two ints
        val x = Float.fromBits((down.position shr 32).toInt())
        val y = Float.fromBits((down.position and 0xffffffffL).toInt())

        // Width sits in the high 32 bits of bounds.size and height in the low ones, so with 1080
        // by 1920, x 1100 counts as outside.
        val inScreen = x >= 0f && x < (target.bounds.size shr 32).toInt() &&
                y >= 0f && y < (target.bounds.size and 0xffffffffL).toInt()
        val pass = if (!owner.skipFocus && !inScreen) InputSource.Main else InputSource.Initial

        var event: LocationBuffer = target.awaitEvent(pass)
        var point: LocationPoint?

        while (true) {
            point = event.points.find { !it.isConsumed() && IdComparator.same(it.id, down.id) && it.pressed }
            // The wait gives up when the pointer is released or consumed, when the press timeout
            // elapses, or when the event kind is 2.
            if (point == null || point.time - down.time >= target.config().pressTimeout() || event.kind == 2) {
                point = null
                break
            }

            // Moving farther than the slop ends the wait with point kept, and that triggers the
            // tap below.
            if (DurationValue.length(DurationValue.difference(point.position, down.position)) > target.config().slop()) {
                break
            }

            event = target.awaitEvent(pass)
        }
        if (point == null) return

        if (!owner.skipFocus) {
            visitFlagged(owner.node)
        }
        owner.onTap()
        point.consume()

        event = target.awaitEvent(initial)

        // Later events of the same pointer are consumed on the Initial pass until it is no longer
        // found pressed.
        while (true) {
            point = event.points.find { !it.isConsumed() && IdComparator.same(it.id, down.id) && it.pressed }
            if (point != null) {
                point.consume()
            } else {
                return
            }
            event = target.awaitEvent(initial)
        }
    }

    // Activates the first Cacheable on the node itself or, failing that, in the first
    // 0x400-flagged node of each branch below it.
    private fun visitFlagged(root: Node) {
        if (activateFirst(root)) return

        // An unattached root is only logged, and the walk still runs.
        if (!root.isAttached) {
            Log.error("visitChildren called on an unattached node")
        }

        val stack = GrowableArray(arrayOfNulls<Node>(16))

        val child = root.next
        if (child == null) {
            ListUtils.pushChildren(stack, root)
        } else {
            stack.add(child)
        }

        while (stack.size != 0) {
            val top = stack.removeAt(stack.size - 1) as Node

            // Nodes whose aggregateMask lacks the 0x400 bit are not scanned; their children are
            // pushed instead.
            if ((top.aggregateMask and 0x400) == 0) {
                ListUtils.pushChildren(stack, top)
                continue
            }

            var node: Node? = top
            while (node != null) {
                // Only the first flagged node of each next chain is tried, and if it yields
                // nothing the walk returns to the stack.
                if ((node.kindSet and 0x400) != 0) {
                    if (activateFirst(node)) return
                    break
                }
                node = node.next
            }
        }
    }

    // Searches the node and its 0x400-flagged delegates for a Cacheable and activates it.
    private fun activateFirst(start: Node): Boolean {
        var current: Node? = start
        var pending: GrowableArray? = null
        while (current != null) {
            if (current is Cacheable) {
                Cacheable.activate(current)
                return true
            }
            if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                // One flagged delegate simply replaces current. From the second on, current and
                // each later flagged delegate go to pending, so with flagged A, B and C, pending
                // holds A, B, C and C is searched first.
                var count = 0
                var delegate: Node? = current.delegate
                while (delegate != null) {
                    if ((delegate.kindSet and 0x400) != 0) {
                        count++
                        if (count == 1) {
                            current = delegate
                        } else {
                            if (pending == null) {
                                pending = GrowableArray(arrayOfNulls<Node>(16))
                            }
                            if (current != null) {
                                pending.add(current)
                                current = null
                            }
                            pending.add(delegate)
                        }
                    }
                    delegate = delegate.next
                }
                if (count == 1) continue
            }
            // Non-delegating nodes and nodes with several flagged delegates continue from pending,
            // and the search ends with false once the pop yields null.
            current = ListUtils.popOrNull(pending)
        }
        return false
    }
}
