package unnamed;

/**
 * A coroutine scope that exposes the context passed in at construction.
 */
public final class CoroutineScopeImpl implements CoroutineScopeOwner {

    public final ScopeContext context;

    public CoroutineScopeImpl(ScopeContext context) {
        this.context = context;
    }

    @Override
    public final ScopeContext getCoroutineContext() { return this.context; }

    @Override
    public final String toString() {
        // Includes the context so the scope can be identified in logs.
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }

}
