/*
 * Continuation for a suspended LocationSource.request call. Resuming stores the result, sets the
 * top bit of bitState, and calls request again with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendStateContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int bitState;
    public InputSource target;
    public ActionTarget sourceRef;

    public SuspendStateContinuation(CoroutineContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.bitState |= 0x80000000;
        return LocationSource.request(null, false, null, this);
    }
}
