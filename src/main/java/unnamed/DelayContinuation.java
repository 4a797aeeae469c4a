/*
 * Continuation that re-enters ActionTarget.schedule. On resume it keeps the value in cache, sets
 * the sign bit of result, and calls schedule(0L, null, this).
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DelayContinuation extends ContinuationImpl {
    public Object cache;
    public final ActionTarget owner;
    public int result;

    public DelayContinuation(ActionTarget recurringAction, SuspendCallback callback) {
        super(callback);
        this.owner = recurringAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.cache = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.schedule(0L, null, this);
    }
}
