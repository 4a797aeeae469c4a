/*
 * Continuation object for a suspending ScrollAnimations.animate call, whose fields keep values
 * across suspension.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation2 {
    public float speed;
    public ScrollTarget state;
    public FloatHolder target;
    public Object result;
    public int label;

    public SuspendContinuation3(ContinuationBase continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering animate with this continuation as its last
        // argument.
        this.label |= Integer.MIN_VALUE;
        return ScrollAnimations.animate(null, 0.0f, null, null, null, this);
    }
}
