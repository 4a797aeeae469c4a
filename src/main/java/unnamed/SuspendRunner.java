/*
 * Continuation for SubscriptionManager.queryPurchasesByType: on resume it stores the result in
 * value, sets the sign bit of label, and calls the method again with itself.
 */
package unnamed;

public final class SuspendRunner extends Continuation2 {
    public final SubscriptionManager owner;
    public String key;
    public Object value;
    public int label;

    public SuspendRunner(SubscriptionManager subscriptionManager, Continuation2 continuation2) {
        super(continuation2);
        this.owner = subscriptionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.queryPurchasesByType(null, this);
    }
}
