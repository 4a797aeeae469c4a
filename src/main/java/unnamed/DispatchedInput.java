/*
 * Base for an input attached to a SaleViews dispatcher. cancel detaches it and, when it is the
 * input the dispatcher's state machine is handling in state -1, completes the pending callback or
 * runs the fallback, then returns the machine to idle. Subclasses can react to activation through
 * onActiveChanged.
 */
package unnamed;

import androidx.car.app.model.InputCallback;

public abstract class DispatchedInput {

    /**
     * Set while attached; when it is null, cancel only logs an error.
     */
    public SaleViews dispatcher;

    public boolean inputAdded;

    public void onActiveChanged(boolean active) {}

    public final void cancel() {
        SaleViews dispatcher = this.dispatcher;
        if (dispatcher != null) {
            if (!this.inputAdded) {
                dispatcher.detachInput(this, null);
            }
            InputStateMachine stateMachine = (InputStateMachine) dispatcher.stateMachine;
            DispatchingCallback notifyCallback = (DispatchingCallback) dispatcher.callback;
            // this input is the one being handled: finish it and go back to idle
            if (equals(stateMachine.activeInput) && -1 == stateMachine.state) {
                InputCallback temp = stateMachine.pendingCallback;
                if (temp == null) {
                    temp = stateMachine.callbackFor(-1);
                }
                stateMachine.pendingCallback = null;
                stateMachine.state = 0;
                stateMachine.activeInput = null;
                if (temp == null) {
                    ((FallbackAction) notifyCallback.fallback).runnable.run();
                } else {
                    temp.complete();
                }
                stateMachine.stateFlow.updateState(null, IdleState.IDLE);
            }
            this.inputAdded = false;
        } else {
            Logger2.error("This input is not added to any dispatcher.");
        }
    }
}
