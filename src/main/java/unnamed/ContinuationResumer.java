/*
 * On cancellation, hands the owning job's final state to the stored await continuation: an
 * exceptional completion is resumed as a failure carrying its cause, and any other state is
 * unboxed and resumed as a value.
 */
package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

public final class ContinuationResumer extends AtomicCoroutine {
    public final AwaitContinuation continuation;

    public ContinuationResumer(AwaitContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable th) {
        Object state = getJob().getState();
        if (state instanceof CompletedExceptionally) {
            this.continuation.resumeWith(AppHelpers.toFailure(((CompletedExceptionally) state).cause));
        } else {
            this.continuation.resumeWith(ObjectUtils.unboxState(state));
        }
    }
}
