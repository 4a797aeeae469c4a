/*
 * Drives a job stored in a shared ObjectRef from lifecycle events. The factory turns the source
 * into the stored value, and a later event cancels that value and empties the ref.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateHandler implements StateListener {
    public final ObjectRef ref;
    public final Function1 factory;
    public final FlowSource source;

    public StateHandler(FlowSource source, ObjectRef ref, Function1 factory) {
        this.source = source;
        this.ref = ref;
        this.factory = factory;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, StateEvent event) {
        // ordinal 1 creates the job, ordinal 4 cancels and clears it
        switch (event.ordinal()) {
            case 1:
                // Overwrites any earlier value in the ref without cancelling it.
                ref.o = factory.invoke(source);
                break;

            case 4:
                ActiveJob job = (ActiveJob) ref.o;
                if (job != null) {
                    job.handle.cancel(false);
                }
                // Cleared even when it was already null, so a repeated event finds nothing to
                // cancel.
                ref.o = null;
                break;

            default:
                break;
        }
    }
}
