/*
 * Continuation for a suspending ActionTarget.perform call. On resume it stores the incoming
 * result, sets the sign bit of label and calls perform again with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends ContinuationImpl {
    public final ActionTarget owner;
    public PendingJob result;
    public Object state;
    public int label;

    public SuspendContinuation(ActionTarget actionTarget, Continuation continuation2) {
        super(continuation2);
        this.owner = actionTarget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.state = obj;
        this.label |= Integer.MIN_VALUE;
        // perform receives 0 and null for its other arguments, and its return value is passed
        // straight back.
        return this.owner.perform(0L, null, this);
    }
}
