/*
 * The resumption record for the suspending fetchServerList. invokeSuspend stores the delivered
 * result, sets the sign bit of resultState, and calls fetchServerList again with itself as the
 * continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OwnerContinuation extends Continuation2 {
    public Object result;
    public int resultState;
    public int count;
    public int index;
    public Function0 callback;
    public final ServerListFetcher owner;

    public OwnerContinuation(ServerListFetcher owner, Continuation2 $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.fetchServerList(null, this);
    }
}
