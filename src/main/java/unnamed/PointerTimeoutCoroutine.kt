/*
 * Implements a two-argument suspend block as an explicit state machine with two modes chosen by
 * constructor. Mode 0 waits up to timeoutMillis for a PointerWatch result and classifies the
 * gesture as Drag, Up or Cancel; mode 1 keeps awaiting pointer events until one arrives at or
 * after 40 ms past a given down event. invoke builds a fresh copy through create for each call and
 * then runs invokeSuspend, which saves scope, label and, in mode 1, the deadline in fields before
 * each suspension so a resume continues at label 1.
 */
package unnamed

class PointerTimeoutCoroutine : SuspendLambdaBase, (Any?, Any?) -> Any? {
    /**
     * 0 before the first run, 1 after a suspension; any other value on resume is rejected as an
     * illegal state.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var scope: Any? = null

    @JvmField
    val mode: Int

    /**
     * In mode 0 this is the wait limit; in mode 1 it is reused to hold the absolute deadline
     * across suspensions.
     */
    @JvmField
    var timeoutMillis: Long = 0L

    /**
     * Holds the ListState in mode 0 and the down PointerSample in mode 1, and is cast back
     * according to mode.
     */
    @JvmField
    val localRef: Any?

    constructor(timeoutMillis: Long, state: ListState, completion: CoroutineContinuation?) : super(2, completion) {
        mode = 0
        this.timeoutMillis = timeoutMillis
        localRef = state
    }

    constructor(downEvent: PointerSample, completion: CoroutineContinuation?) : super(2, completion) {
        mode = 1
        localRef = downEvent
    }

    /**
     * Copies the mode's constructor arguments and stores value as the scope, so each run starts at
     * label 0 with its own state.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val mode = this.mode
        val target = localRef
        when (mode) {
            0 -> {
                val copy = PointerTimeoutCoroutine(timeoutMillis, target as ListState, completion)
                copy.scope = value
                return copy
            }
            else -> {
                val copy = PointerTimeoutCoroutine(target as PointerSample, completion)
                copy.scope = value
                return copy
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val mode = this.mode
        val scope = p1 as PointerAwaitScope
        val completion = p2 as CoroutineContinuation
        return when (mode) {
            0 -> (create(scope, completion) as PointerTimeoutCoroutine).invokeSuspend(Unit)
            else -> (create(scope, completion) as PointerTimeoutCoroutine).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        val target = localRef
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val state = target as ListState
                val label = this.label
                val scope: PointerAwaitScope
                var outcome = result
                if (label != 0) {
                    if (label != 1) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = this.scope as PointerAwaitScope
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    scope = this.scope as PointerAwaitScope
                    val timeout = timeoutMillis
                    val watch = PointerWatch(27, state)
                    // Saved before the call because a suspension returns from this method and the
                    // resume sees only the fields.
                    this.scope = scope
                    this.label = 1
                    val awaited = TimeoutHelpers.runWithTimeout(scope, timeout, watch, this)
                    if (awaited === suspended) {
                        return suspended
                    }
                    outcome = awaited
                }
                // A pointer arrived in time and the state's position is not the unspecified marker
                if ((outcome as PointerSample?) != null && (state.position and 0x7fffffff7fffffffL) != 9205357640488583168L) {
                    return DragResult.Drag
                }
                // Otherwise the last change of the current event is inspected: a released pointer
                // is consumed and reported as Up, anything else as Cancel.
                val last = CollectionUtils2.last(scope.owner.currentEvent.changes) as PointerSample
                if (PointerChecks.isReleased(last)) {
                    last.consume()
                    return DragResult.Up
                }
                return DragResult.Cancel
            }
            else -> {
                val label = this.label
                val deadline: Long
                val scope: PointerAwaitScope
                var sample: PointerSample
                if (label != 0) {
                    if (label != 1) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    deadline = timeoutMillis
                    scope = this.scope as PointerAwaitScope
                    ResultChecks.throwOnFailure(result)
                    sample = result as PointerSample
                    // A resumed sample already at or past the deadline ends the wait without
                    // awaiting again.
                    if (sample.uptimeMillis >= deadline) {
                        return sample
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    scope = this.scope as PointerAwaitScope
                    val downTime = (target as PointerSample).uptimeMillis
                    scope.viewConfiguration()
                    // Wait for a pointer event at least 40 ms after the initial one
                    deadline = 40L + downTime
                }
                // Example: a down at 1000 ms gives deadline 1040; a sample at 1020 loops again,
                // and one at 1045 is returned.
                do {
                    // The fields are refreshed on each pass so a resume at label 1 finds the scope
                    // and deadline.
                    this.scope = scope
                    timeoutMillis = deadline
                    this.label = 1
                    val next = PointerAwaits.awaitPoint(scope, this, 3)
                    if (next === suspended) {
                        return suspended
                    }
                    sample = next as PointerSample
                } while (sample.uptimeMillis < deadline)
                return sample
            }
        }
    }
}
