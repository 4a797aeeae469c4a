/*
 * Continuation passed to Loader.load. Resuming records the result, sets the sign bit of label,
 * calls Loader.load with this object, and returns COROUTINE_SUSPENDED whatever load does.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Loader.load(null, null, this);
        return CoroutineState.COROUTINE_SUSPENDED;
    }

    public LoadContinuation(Continuation continuation) {
        super(continuation);
    }
}
