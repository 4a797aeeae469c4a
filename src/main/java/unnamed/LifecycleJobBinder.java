/*
 * Ties a coroutine job to lifecycle events: the start event launches block in scope and stores the
 * job in jobRef, the stop event cancels the stored job and clears it, and ON_DESTROY resumes the
 * pending continuation. jobRef is the only state carried from start to stop, and the two event
 * fields decide which transitions act.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LifecycleJobBinder implements StateListener {
    public final StateEvent startEvent;
    public final Holder jobRef;
    public final JobScope scope;
    public final StateEvent stopEvent;
    public final PendingContinuation continuation;
    public final RunningJob context;
    public final Function2 block;

    public LifecycleJobBinder(StateEvent startEvent,
                              Holder jobRef,
                              JobScope scope,
                              StateEvent stopEvent,
                              PendingContinuation continuation,
                              RunningJob context,
                              Function2 block) {
        this.startEvent = startEvent;
        this.jobRef = jobRef;
        this.scope = scope;
        this.stopEvent = stopEvent;
        this.continuation = continuation;
        this.context = context;
        this.block = block;
    }

    @Override
    public void onStateChanged(StateOwner source, StateEvent event) {
        // Returns right after launching, so if the start event is itself ON_DESTROY the
        // continuation is not resumed.
        if (event == this.startEvent) {
            SuspendWorker worker = new SuspendWorker(
                    this.context,
                    this.block,
                    null,
                    16
            );

            // The stored handle is what a later stop event cancels.
            this.jobRef.value = CoroutineLauncher.launch(
                    this.scope,
                    null,
                    null,
                    worker,
                    3
            );
            return;
        } else {
            if (event == this.stopEvent) {
                // A stop arriving before any start finds null here and just clears jobRef.
                JobHandle job = (JobHandle) this.jobRef.value;
                if (job != null) {
                    job.cancel(null);
                }

                this.jobRef.value = null;
            }
        }

        // Reached after a stop or any other event, so a stopEvent of ON_DESTROY both cancels the
        // job and resumes the continuation.
        if (event == StateEvent.ON_DESTROY) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
