/*
 * Acts as the resume frame for a suspended FlowSource.collect call. It keeps the resume value and
 * state label, and invokeSuspend re-enters collect with itself as the continuation, so collection
 * continues from the saved state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FlowSuspendContinuation extends ContinuationImpl {

    public final FlowSource source;
    public FlowSnapshot flow;
    public int state;
    public Object result;

    public FlowSuspendContinuation(FlowSource source, Continuation completion)
    {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object arg)
    {
        result = arg;
        // Mark the label so the suspended call resumes instead of starting over
        state |= Integer.MIN_VALUE;
        return source.collect(null, this);
    }
}
