/*
 * A suspend lambda that drains a SubscriptionManager's pending continuations and resumes each one
 * with the fixed boolean given at construction. invoke builds a fresh instance through create and
 * runs invokeSuspend on it, so each call starts from new state.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResumeAllContinuation extends SuspendLambdaBase2 implements Function2 {
    public final SubscriptionManager owner;
    public final boolean resumeValue;

    public ResumeAllContinuation(SubscriptionManager subscriptionManager, boolean z, Resumable completion) {
        super(2, completion);
        this.owner = subscriptionManager;
        this.resumeValue = z;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new ResumeAllContinuation(this.owner, this.resumeValue, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResumeAllContinuation) this.create((CoroutineScopeOwner) scope, (Resumable) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the previous step failed, before the pending list is touched.
        AppHelpers.throwOnFailure(result);
        SubscriptionManager manager = this.owner;
        ArrayList pendingPurchases = manager.pendingPurchases;
        // The field is swapped for a new empty list before any resumption. Continuations added
        // while the loop resumes go into the new list and are not visited by this loop.
        manager.pendingPurchases = new ArrayList<>();
        for (Resumable it : (ArrayList<Resumable>) pendingPurchases) {
            it.resumeWith(this.resumeValue);
        }
        return Unit.INSTANCE;
    }
}
