/*
 * Pairs a state AtomicReference, which starts as null, with a RunningJob. runWithLock hands the
 * holder and the block to a MutationFlowCoroutine, which ScopeBuilders.runScoped runs with the
 * caller's continuation.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class AtomicLockHolder {
    public final AtomicReference stateRef;
    public final RunningJob mutex;

    public AtomicLockHolder() {
        Object state = null;
        this.stateRef = new AtomicReference<>(state);
        this.mutex = new RunningJob();
    }

    public static Object runWithLock(AtomicLockHolder holder, Function1 block, Continuation completion) {

        holder.getClass();
        return ScopeBuilders.runScoped(new MutationFlowCoroutine(holder, block, null), completion);
    }

}
