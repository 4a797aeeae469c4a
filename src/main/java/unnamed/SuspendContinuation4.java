/*
 * Continuation frame for SubscriptionManager.buildAccountInfo: resuming stores the result, sets
 * the top bit of state and calls buildAccountInfo(false, this) again with this frame.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation4 extends Continuation2 {

    public boolean isInitialized;
    public List results;
    public FlowState flow;
    public Object result;
    public int state;
    public final SubscriptionManager owner;

    public SuspendContinuation4(SubscriptionManager realmAuthImpl, Continuation2 jx) {
        super(jx);
        this.owner = realmAuthImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.buildAccountInfo(false, this);
    }
}
