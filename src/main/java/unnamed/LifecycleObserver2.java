/*
 * Observes lifecycle events in one of two modes, fixed by the constructor that sets kind; the four
 * Object fields hold different things in each mode. Mode 0 delivers a stored fragment result on
 * start and unregisters itself on destroy. Mode 1 drives a pausable coroutine: creation launches a
 * worker, start opens a gate and resumes paused work, stop pauses it, and destroy cancels it.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;

public final class LifecycleObserver2 implements StateListener {
    public final int kind;
    public final Object lifecycle;
    public final Object owner;
    public final Object requestKey;
    public final Object resultListener;

    /**
     * Mode 0: owner is the result store, requestKey the key, resultListener the bundle listener
     * and lifecycle the event source to detach from.
     */
    public LifecycleObserver2(ResultStore resultStore, String str, BundleListener bundleListener, StateSource stateSource) {
        this.kind = 0;
        this.owner = resultStore;
        this.requestKey = str;
        this.resultListener = bundleListener;
        this.lifecycle = stateSource;
    }

    /**
     * Mode 1: requestKey holds the coroutine scope, resultListener an optional PausableClock,
     * lifecycle the Disposable and owner the object reference passed to the worker.
     */
    public LifecycleObserver2(CoroutineScopeImpl coroutineScopeImpl, PausableClock pausableClock, Disposable disposable, i15 objectRef) {
        this.kind = 1;
        this.requestKey = coroutineScopeImpl;
        this.resultListener = pausableClock;
        this.lifecycle = disposable;
        this.owner = objectRef;
    }

    @Override
    public final void onEvent(a73 lifecycleOwner, StateEvent event) {
        switch (this.kind) {
            case 0:
                ResultStore resultStore = (ResultStore) this.owner;
                Map result = resultStore.results;
                String requestKey = (String) this.requestKey;
                // On start, a stored bundle is handed to the listener once and then removed, so a
                // later start does not deliver it again.
                if (event == StateEvent.ON_START) {
                    Bundle bundle = (Bundle) result.get(requestKey);
                    if (bundle != null) {
                        ((BundleListener) this.resultListener).onResult(requestKey, bundle);
                        result.remove(requestKey);
                        if (ResultStore.isLoggingEnabled(2)) {
                            Log.v("FragmentManager", "Clearing fragment result with key " + requestKey);
                        }
                    }
                }
                // On destroy the observer detaches from the event source and drops the key's
                // listener entry, so no further results go to it.
                if (event == StateEvent.ON_DESTROY) {
                    ((StateSource) this.lifecycle).removeListener(this);
                    resultStore.resultListeners.remove(requestKey);
                    return;
                }
                return;
            default:
                ResumeHandle task = null;
                switch (event) {
                    case ON_CREATE:
                        // Launches a SuspendWorker in the given scope with StartMode.UNDISPATCHED,
                        // passing the owner reference, the Disposable, the lifecycle owner and
                        // this observer.
                        CoroutineLauncher.launchJob((CoroutineScopeImpl) this.requestKey, null, StartMode.UNDISPATCHED, new SuspendWorker((i15) this.owner, (Disposable) this.lifecycle, lifecycleOwner, this, null, 19), 1);
                        break;
                    case ON_START:
                        PausableClock pausableClock = (PausableClock) this.resultListener;
                        // The clock is optional; when it is absent, only the Disposable is
                        // unpaused.
                        if (pausableClock != null) {
                            ResumeGate gate = (ResumeGate) pausableClock.gate;
                            synchronized (gate.lock) {
                                boolean open;
                                synchronized (gate.lock) {
                                    open = gate.open;
                                }
                                if (!open) {
                                    // swap the waiter lists, then resume everyone that was waiting
                                    ArrayList awaiters = (ArrayList) gate.awaiters;
                                    gate.awaiters = (ArrayList) gate.spare;
                                    gate.spare = awaiters;
                                    gate.open = true;
                                    // The gate holds a fresh empty list while the captured waiters
                                    // resume; the cleared list then becomes the spare for the next
                                    // swap.
                                    int size = awaiters.size();
                                    for (int i = 0; i < size; i++) {
                                        ((ix0) awaiters.get(i)).resumeWith(Unit.INSTANCE);
                                    }
                                    awaiters.clear();
                                }
                            }
                        }
                        Disposable disposable = (Disposable) this.lifecycle;
                        synchronized (disposable.lock) {
                            // The paused flag is flipped and the next continuation taken under the
                            // lock, but the continuation resumes after the lock is released.
                            if (disposable.paused) {
                                disposable.paused = false;
                                task = disposable.nextContinuation();
                            }
                        }
                        if (task != null) {
                            Unit unit = Unit.INSTANCE;
                            ((ResumableTask) task).resumeWith(unit);
                        }
                        break;
                    case ON_STOP:
                        Disposable onDispose = (Disposable) this.lifecycle;
                        synchronized (onDispose.lock) {
                            // Only sets the flag; nothing is resumed or cancelled until start or
                            // destroy.
                            onDispose.paused = true;
                        }
                        break;
                    case ON_DESTROY:
                        ((Disposable) this.lifecycle).cancel();
                        break;
                    // These events are ignored; an event outside the enum's known cases raises an
                    // internal error.
                    case ON_PAUSE:
                    case ON_RESUME:
                    case ON_ANY:
                        break;
                    default:
                        MultiTypeHelper.throwInternal();
                        break;
                }
                return;
        }
    }
}
