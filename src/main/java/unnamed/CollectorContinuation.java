/*
 * Resumes a suspended emit on the flow collector by storing the resumed result, marking the state
 * and calling emit again with itself as the continuation.
 */
package unnamed;

public final class CollectorContinuation extends Continuation2 {
    public Object result;
    public int state;
    public final GalileoFlowCollector flow;

    public CollectorContinuation(GalileoFlowCollector flow, CoroutineFrame continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the high bit and keeps the lower state bits as they were.
        this.state |= 0x80000000;
        return this.flow.emit(null, this);
    }
}
