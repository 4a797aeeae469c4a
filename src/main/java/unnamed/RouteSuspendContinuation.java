/*
 * Keeps the resumable state of a suspended awaitThreshold call, with its locals held in fields
 * between suspensions.
 */
package unnamed;

public final class RouteSuspendContinuation extends Continuation2 {
    public BooleanFlag collector;
    public DragSample flow;
    public Object result;
    public int label;
    public StateRef state;

    public RouteSuspendContinuation(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this entry as a resume before awaitThreshold runs
        // again with this continuation.
        this.label |= Integer.MIN_VALUE;
        return ThresholdCalc.awaitThreshold(null, 0L, this);
    }
}
