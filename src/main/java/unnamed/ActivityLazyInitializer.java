/*
 * Supplies a helper for a BaseMapActivity when invoked; each call constructs a new object, so any
 * reuse depends on the caller keeping the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Creates BaseMapActivity's lazily built helpers: 0 the billing controller, 1 the subscription
 * manager.
 */
public final class ActivityLazyInitializer implements Function0 {
    public final BaseMapActivity activity;
    public final int index;

    public ActivityLazyInitializer(BaseMapActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        if (this.index == 0) {
            return new BillingController(this.activity);
        }
        // Any index other than 0, not just 1, falls through to here.
        return new SubscriptionManager(this.activity);
    }
}
