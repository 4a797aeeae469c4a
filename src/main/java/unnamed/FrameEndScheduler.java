/*
 * Adapts RecomposerHolder's scheduleFrameEndCallback to FrameEndCallbackScheduler as a bound
 * function reference. Equality and hashing both go through that reference, so two adapters over
 * the same holder compare equal.
 */
package unnamed;

public final class FrameEndScheduler implements FrameEndCallbackScheduler, DelegatingFunction {
    public final RecomposerHolder holder;

    public FrameEndScheduler(RecomposerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final FunctionDelegate getFunctionDelegate() {
        return new BoundFunctionRef(1, 0, RecomposerHolder.class, this.holder, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;");
    }

    @Override
    public final boolean equals(Object other) {
        // The other object must implement both interfaces; anything else is unequal.
        return other instanceof FrameEndCallbackScheduler && (other instanceof DelegatingFunction) ? this.getFunctionDelegate().equals(((DelegatingFunction)other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
