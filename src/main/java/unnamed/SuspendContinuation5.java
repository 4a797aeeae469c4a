/*
 * A continuation frame for ThresholdCalc.compute. On resume it stores the result, sets the state's
 * sign bit, and re-enters compute with itself.
 */
package unnamed;

public final class SuspendContinuation5 extends Continuation2 {
    public LongHolder collector;
    public Object result;
    public int state;
    public ActionTarget source;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ThresholdCalc.compute(null, 0L, this);
    }

    public SuspendContinuation5(Continuation continuation) {
        super(continuation);
    }
}
