/*
 * Continuation for querySubscriptions: on resume it stores the result, sets the sign bit of label,
 * and calls querySubscriptions again with itself.
 */
package unnamed;

public final class SuspendResume extends Continuation2 {
    public Object result;
    public int label;
    public final SubscriptionManager owner;

    public SuspendResume(SubscriptionManager positionMap, Continuation2 $completion) {
        super($completion);
        this.owner = positionMap;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.querySubscriptions(this);
    }
}
