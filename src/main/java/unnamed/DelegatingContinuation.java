/*
 * Continuation for ValueKind.loadDecoderAsync. Resuming stores the incoming result, sets the sign
 * bit of bits, and calls loadDecoderAsync again with this object, returning whatever that call
 * returns.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DelegatingContinuation extends ContinuationImpl {
    public final ValueKind delegate;
    public Object result;
    public int bits;

    public DelegatingContinuation(ValueKind valueKind, Continuation continuation) {
        super(continuation);
        this.delegate = valueKind;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.bits |= Integer.MIN_VALUE;
        return this.delegate.loadDecoderAsync(this);
    }
}
