/*
 * Coroutine frame for CoroutineBody.run. L$0 and L$1 keep values across a suspension, and
 * invokeSuspend records the resumed result, sets the sign bit of label and re-enters run with this
 * frame.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendingCallContinuation extends ContinuationImpl
{
    public CoroutineBody L$0;
    public CallState L$1;
    public Object result;
    public int label;

    public final CoroutineBody owner;

    public SuspendingCallContinuation(CoroutineBody body, Continuation completion)
    {
        super(completion);
        owner = body;
    }

    @Override
    public final Object invokeSuspend(Object outcome)
    {
        result = outcome;
        label |= 0x80000000;
        return owner.run(null, this);
    }
}
