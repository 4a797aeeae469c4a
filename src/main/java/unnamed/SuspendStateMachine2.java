/*
 * Continuation used by a suspending RangeSource.load call. When resumed, invokeSuspend saves the
 * incoming result and sets the sign bit of resultState. It then calls load again with zero
 * arguments, passing this object as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendStateMachine2 extends ContinuationImpl {
    public RangeSource target;
    public LongHolder holder;
    public long offset;
    public Object result;
    public int resultState;
    public final RangeSource source;

    public SuspendStateMachine2(RangeSource source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override // unnamed.Continuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.source.load(0L, 0L, this);
    }
}
