/*
 * Collects a flow whose behaviour kind picks from primary and secondary. Kind 0 runs primary in a
 * CollectorScope bound to the downstream collector, then collects secondary into that same
 * collector. Kind 1 collects primary through a FlowCollectorAdapter with a fresh BooleanFlag.
 * Other kinds wrap the collector in a TaggedFlowCollector with tag 7, 8 or 11 and collect
 * secondary, except kind 3, which collects primary.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class ChainedFlowCollector : SourceFlow {

    constructor(flow: SourceFlow, op: FlowOperator, kind: Int)  {
        this.primary = op
        this.kind = kind
        this.secondary = flow
    }

    constructor(other: Any?, mapped: Any?, kind: Int) {
        this.secondary = mapped
        this.kind = kind
        this.primary = other
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val scope = CollectorScope(collector, coroutineContext)
                try {
                    (primary as SuspendTaskLambda).invoke(scope)
                } finally {
                    // Released even when primary throws; in that case secondary is never
                    // collected.
                    scope.releaseIntercepted()
                }
                return (secondary as SourceFlow).collect(collector)
            }
            1 -> {
                val flag = BooleanFlag()
                return (primary as CollectableFlow).collect(FlowCollectorAdapter(flag, collector, secondary as StateCheckCoroutine, 3))
            }
            2 -> {
                return (secondary as SourceFlow).collect(TaggedFlowCollector(collector, primary as RealmAggregateQuery, 7))
            }
            3 -> {
                return (primary as FlowProvider).collect(TaggedFlowCollector(collector, secondary as RealmQueryable, 8))
            }
            else -> {
                return (secondary as SourceFlow).collect(TaggedFlowCollector(collector, primary as ScalarQueryImpl, 11))
            }
        }
    }

    val kind: Int
    val primary: Any?
    val secondary: Any?
}
