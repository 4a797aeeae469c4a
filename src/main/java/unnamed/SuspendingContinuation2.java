/*
 * Continuation for a suspending call to LineOffsetCache.addOffsetAsync. On resume it stores the
 * result, sets the sign bit of label, and calls addOffsetAsync again with 0 and this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendingContinuation2 extends ContinuationImpl {
    public final LineOffsetCache owner;
    public Object result;
    public int label;

    public SuspendingContinuation2(LineOffsetCache lineOffsetCache, Continuation continuation) {
        super(continuation);
        this.owner = lineOffsetCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.addOffsetAsync(0.0f, this);
    }
}
