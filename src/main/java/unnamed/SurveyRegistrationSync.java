/*
 * If the survey client's state exists and is initialized, it runs two guarded steps, then calls
 * SurveyClient.complete with true. The first step reads the loaded-survey listeners under the
 * state lock; the second re-registers pending push subscriptions. If the state is missing or not
 * yet initialized, it calls complete with false and runs neither step. Each step reads
 * configuration.state() again and catches any Throwable, logging it to the callbacks' logger, so a
 * failure in one step does not stop the next step or the final report.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Once the survey client is initialized, notifies that surveys are loaded and
 * re-registers the pending push subscriptions, then reports the outcome.
 */
public final class SurveyRegistrationSync {
    public final SurveyClient sync;
    public final SyncLogger callbacks;

    public SurveyRegistrationSync(SurveyClient client, SyncLogger callbacks) {
        this.sync = client;
        this.callbacks = callbacks;
    }

    public final void syncSurveys() {
        SurveyClient configuration = this.sync;
        SyncLogger contractCallbacks = this.callbacks;
        SurveyState state = configuration.state();
        // A null state and an uninitialized one are both treated as failure.
        if (state == null || !state.initialized.get()) {
            SurveyClient.complete(contractCallbacks, false);
        } else {
            try {
                SurveyState currentState = configuration.state();
                if (currentState != null) {
                    synchronized (currentState.lock) {
                        List listeners = currentState.loadedListeners;
                    }
                }
            } catch (Throwable e) {
                HashUtils.logError("Failed to notify surveys loaded: ", e, '.', contractCallbacks.logger);
            }
            try {
                SurveyState currentState = configuration.state();
                if (currentState != null) {
                    Set set = currentState.pendingSubscriptions;
                    // The pending set is swapped for the empty set before registration starts, so
                    // it is consumed even if dispatch later fails, and a second call finds nothing
                    // pending.
                    currentState.pendingSubscriptions = ImmutableEmptySet.INSTANCE;
                    // Re-register the subscriptions that were pending.
                    if (set != null && !set.isEmpty()) {
                        PushRegistry pushRegistry = configuration.pushRegistry;
                        if (pushRegistry != null) {
                            // With a push registry, the work is submitted as a DispatchTask using
                            // the registry's executor together with a RegistrationCallback, so
                            // this method does not wait for it.
                            RegistrationCallback registrationCallback = new RegistrationCallback(configuration, 2);
                            WriteCancelHelper.submit(new DispatchTask(pushRegistry, set, registrationCallback, 15), pushRegistry.executor);
                        } else {
                            SurveyState latestState = configuration.state();
                            if (latestState != null) {
                                synchronized (latestState.lock) {
                                    // Without a registry, the state's current subscriptions, not
                                    // the pending set, are registered under the state lock.
                                    latestState.registerSubscriptions(latestState.subscriptions);
                                    Unit unit = Unit.INSTANCE;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                HashUtils.logError("Failed to re-register push subscription: ", e, '.', contractCallbacks.logger);
            }
            // Reached even if either step threw, because both catch Throwable.
            SurveyClient.complete(contractCallbacks, true);
        }
    }
}
