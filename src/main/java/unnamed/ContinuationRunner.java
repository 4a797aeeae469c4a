/*
 * Carries ContinuationOwner.proceed across suspension: on resumption it stores the resumed value
 * and calls proceed again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationRunner extends ContinuationImpl {
    public FlowSource2 stateMachine;
    public SuspendLambdaBase2 schedule;
    public Object result;
    public int labelBits;
    public final ContinuationOwner owner;

    public ContinuationRunner(ContinuationOwner b, Continuation jx) {
        this.owner = b;
        super(jx);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and leaves the lower 31 bits as they were. proceed is then called
        // with null arguments, so any state it needs must come from this runner's fields.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.proceed(null, null, this);
    }
}
