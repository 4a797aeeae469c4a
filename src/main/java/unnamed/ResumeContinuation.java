/*
 * Resumes a suspended AnalyticsEvents.trackEvent call: invokeSuspend stores the resumed value,
 * sets the sign bit of label, and calls trackEvent again with this frame.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {
    public CallbackHolder callback;
    public LocationPoint point;
    public ActionTarget target;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the frame as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return AnalyticsEvents.trackEvent(null, null, null, this);
    }

    public ResumeContinuation(ContinuationRef continuation) {
        super(continuation);
    }
}
