/*
 * Continuation that re-enters ServiceHolder.fetchHeaders. On resume it keeps the value in cache,
 * sets result's sign bit, and calls fetchHeaders(null, this). The flow and call fields are not set
 * here.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation2 extends ContinuationImpl {
    public Object cache;
    public ServiceHolder flow;
    public PendingCall call;
    public final ServiceHolder owner;
    public int result;

    public SuspendContinuation2(ServiceHolder httpResponse, Continuation continuation) {
        super(continuation);
        this.owner = httpResponse;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.cache = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.fetchHeaders(null, this);
    }
}
