/*
 * Emits a throwable and then its causes, one per step, to a CauseCollector through a hand-built
 * suspend lambda. invoke makes a fresh copy via create. invokeSuspend starts at root with depth 0
 * in state 0 and, in state 1 after each emit, steps to the next cause. The shared visited set
 * fills as the walk goes: for A caused by B caused by A, it emits A and B and stops.
 */
package unnamed

import kotlin.coroutines.Continuation

class CauseChainTraversal(val root: Throwable, val visited: MutableSet<Throwable>, completion: Continuation<kotlin.Unit>?) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<kotlin.Unit>): Continuation<*> {
        val copy = CauseChainTraversal(root, visited, completion)
        copy.collector = value
        return copy
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<kotlin.Unit>) as CauseChainTraversal).invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(data: Any?): Any? {
        var nextToCollect: Int
        var nextToCollect1: CauseCollector
        var t: Throwable?
        when (state) {
            0 -> {
                nextToCollect1 = collector as CauseCollector
                t = root
                nextToCollect = 0
            }
            1 -> {
                nextToCollect = depth
                t = current!!
                nextToCollect1 = collector as CauseCollector
                nextToCollect++
                t = t.cause
            }
            else -> {
                Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Stops at the end of the chain, after 50 causes, or at a cause already seen
        if (t == null || nextToCollect >= 50 || !visited.add(t)) {
            return kotlin.Unit
        }
        // Collector, throwable and depth are saved before emitting because the next resume reads
        // them back in state 1.
        collector = nextToCollect1
        current = t
        depth = nextToCollect
        state = 1
        nextToCollect1.emit(this, t)
        return CoroutineState.COROUTINE_SUSPENDED
    }

    var state: Int = 0
    var collector: Any? = null
    var current: Throwable? = null
    var depth: Int = 0
}
