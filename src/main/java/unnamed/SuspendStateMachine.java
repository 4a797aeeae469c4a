/*
 * Continuation for ThresholdCalc.detectThreshold whose fields keep values between calls. On resume
 * it saves the result, sets label's sign bit and re-enters detectThreshold with itself and null or
 * zero arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SuspendStateMachine extends Continuation2 {
    public ActionTarget scope;
    public DelegateHandle delegate;
    public float progress;
    public Object result;
    public int label;
    public LongHolder owner;
    public Function2 block;
    public DragSample channel;

    public SuspendStateMachine(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ThresholdCalc.detectThreshold(null, 0L, null, this);
    }
}
