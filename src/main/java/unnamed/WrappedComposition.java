/*
 * Links a compose view to its parent composition and to a lifecycle. Disposal clears the view's
 * tag, stops observing the lifecycle, and runs and clears the view's disposer if one is set.
 * Lifecycle events either dispose it or reapply its content.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import com.garvobex.GalileoPro.R;

import kotlin.jvm.functions.Function2;

public final class WrappedComposition implements DisposableComposition, StateListener {
    public final AndroidComposeView composeView;
    public final ComposeCompositionBridge    parentContext;
    public ComposeLambda content;
    public boolean disposed;
    public ObservedLifecycle previousComposition;

    public WrappedComposition(AndroidComposeView abstractComposeView, ComposeCompositionBridge     parent) {
        this.composeView   = abstractComposeView;
        this.parentContext = parent;
        this.content = CoroutineLauncher.defaultContent;
    }

    public final void dispose() {
        // The view-side cleanup runs only once, guarded by disposed, but the parent composition is
        // disposed on every call.
        if (!this.disposed) {
            this.disposed = true;
            this.composeView.getView().setTag( R.id.wrapped_composition_tag, null);
            ObservedLifecycle lifecycle = this.previousComposition;
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
            this.previousComposition = null;
            ViewTreeDisposer disposer = this.composeView.u;
            if (disposer != null) {
                disposer.onDispose.invoke();
            }
            this.composeView.u = null;
        }
        this.parentContext.dispose();
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, StateEvent stateEvent) {
        if (stateEvent == StateEvent.ON_DESTROY) {
            dispose();
        } else if (stateEvent == StateEvent.ON_CREATE && !this.disposed) {
            // ON_CREATE recomposes with the stored content field, which setContent does not
            // change.
            setContent(this.content);
        }
    }

    public final void setContent(Function2 function2) {
        // The content is handed to the view's ready-for-composition callback rather than being
        // composed here.
        this.composeView.setOnReadyForComposition(new ActionLambda2(this, (ComposeLambda) function2, 25));
    }
}
