/*
 * Continuation frame that keeps the saved state, the result and the label for one suspend call.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeState extends ContinuationImpl {
    public SuspendedState savedState;
    public Object result;
    public int label;

    public ResumeState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        return CollectionUtils.suspendCall(0L, null, this);
    }
}
