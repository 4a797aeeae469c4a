/*
 * Keeps the state of a suspended SyncSessionOperation.awaitWithTimeout call, holding its saved
 * values and resume label between suspensions.
 */
package unnamed;

public final class ContinuationState extends Continuation2 {
    public final SyncSessionOperation owner;
    public Object savedResult;
    public int resumeLabel;
    public FlowCollector2 savedOwner;
    public Object savedArg;
    public Object savedValue;

    public ContinuationState(SyncSessionOperation syncSessionOperation, Continuation2 continuation) {
        super(continuation);
        this.owner = syncSessionOperation;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // Setting the top bit marks the label so that awaitWithTimeout resumes from this saved
        // state rather than starting again.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.awaitWithTimeout(null, 0L, this);
    }

}
