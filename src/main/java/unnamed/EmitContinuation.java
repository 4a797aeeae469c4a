/*
 * Resumes a suspended ValueMapCollector.emit: it stores the resumed value in result, sets the sign
 * bit of label and calls emit again with itself, so emit can continue where it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ValueMapCollector collector;

    public EmitContinuation(ValueMapCollector valueMapCollector, Continuation continuation) {
        super(continuation);
        this.collector = valueMapCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
