/*
 * Keeps the resumable state of a suspended dispatchVelocity call on the owning VelocityDispatcher.
 */
package unnamed;

public final class SuspendResultHolder extends Continuation2 {
    public final VelocityDispatcher scope;
    public int label;
    public Object result;
    public long savedLong;

    public SuspendResultHolder(VelocityDispatcher owner, Continuation2 completion) {
        super(completion);
        this.scope = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; dispatchVelocity is then re-entered with this continuation
        // and two zero arguments.
        this.label |= Integer.MIN_VALUE;
        return this.scope.dispatchVelocity(0L, 0L, this);
    }
}
