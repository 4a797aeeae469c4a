/*
 * A channel-flow operator whose collection forwards the upstream flow straight into the collector.
 * create rebuilds the same operator around the same upstream with new context, capacity and
 * overflow settings. collectTo either passes the suspension marker through or returns Unit once
 * collection completes.
 */
package unnamed;

import kotlin.Unit;

public final class CollectingChannelFlow extends OperatorChannelFlow {

    // Bits of mask select the defaults for context (2), capacity (4) and overflow (8).
    public CollectingChannelFlow(Subscription upstream, ExecutionContext context, int capacity, OverflowStrategy overflow, int mask) {
        // Each set mask bit swaps the argument for a fallback; for example, mask 6 uses the empty
        // context and capacity -3 but keeps the given overflow strategy.
        super(upstream, (mask & 2) != 0 ? EmptyExecutionContext.INSTANCE : context, (mask & 4) != 0 ? -3 : capacity, (mask & 8) != 0 ? OverflowStrategy.SUSPEND : overflow);
    }

    @Override
    public final BufferedChannelFlow create(ExecutionContext context, int capacity, OverflowStrategy overflow) {
        return new CollectingChannelFlow(upstream, context, capacity, overflow);
    }

    @Override
    public final Subscription getUpstream() {
        return upstream;
    }

    @Override
    public final Object collectTo(TaskUpdate collector, SuspendContinuation continuation) {
        Object result = upstream.collect(collector, continuation);
        // Returning the marker unchanged lets the caller suspend; any other result means
        // collection finished, so Unit is reported instead.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public CollectingChannelFlow(Subscription upstream, ExecutionContext context, int capacity, OverflowStrategy overflow) {
        super(upstream, context, capacity, overflow);
    }
}
