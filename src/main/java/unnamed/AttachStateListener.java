/*
 * Reacts to a view's attach and detach events with a behaviour chosen by classId, casting the
 * stored view and payload to whatever types that behaviour needs. On attach, id 0 refreshes a
 * subscriber and runs pending transitions, id 1 inserts a child, and id 2 binds a lifecycle. On
 * detach, ids 0 and 2 do nothing, id 1 inserts the child, and any other id unregisters and
 * disposes the payload.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
   public final int classId;
   /**
    * Stored untyped and cast in each branch, so the pair passed in must match classId:
    * ViewSubscriber for 0, ViewGroup for 1, ComposeContainerView for 2, and a View for the detach
    * default.
    */
   public final Object view;
   public final Object payload;

   public AttachStateListener(View view, Object payload, int classId) {
      this.classId = classId;
      this.view = view;
      this.payload = payload;
   }

   /**
    * Fixes classId at 0, the only branch that pairs a ViewSubscriber with a ViewHolderOwner.
    */
   public AttachStateListener(ViewHolderOwner payload, ViewSubscriber view) {
      this.classId = 0;
      this.payload = payload;
      this.view = view;
   }

   // No-op handlers
   private final void ignoreAttach(View attachedView) {
   }

   private final void ignoreDetach(View detachedView) {
   }

   private final void ignoreChange(View changedView) {
   }

   @Override
   public final void onViewAttachedToWindow(View attachedView) {
      int classId = this.classId;
      Object payload = this.payload;
      Object view = this.view;
      switch (classId) {
         case 0: {
            ViewSubscriber subscriber = (ViewSubscriber) view;
            ViewTreeRoot root = subscriber.root;
            subscriber.refresh();
            // The subscriber is refreshed first; the transition runner is then looked up from the
            // root view's parent, cast to ViewGroup, and the owner's host.
            ViewTransitionRunner.forContainer((ViewGroup) root.view.getParent(), ((ViewHolderOwner) payload).host).runPending();
            return;
         }
         case 1:
            ((ViewGroup) view).addView((ViewChild) payload, 0);
            // Unregistering from the view that reported the event keeps a later event on that view
            // from inserting the child again.
            attachedView.removeOnAttachStateChangeListener(this);
            return;
         case 2: {
            ComposeContainerView container = (ComposeContainerView) view;
            LifecycleHost host = SyncApi.findLifecycleHost(container);
            // The listener is removed only after a successful bind; with no lifecycle host the
            // error is logged and ExceptionThrower.raise is called instead.
            if (host != null) {
               ((Holder) payload).registration = LifecycleBinding.bind(container, host.lifecycle());
               container.removeOnAttachStateChangeListener(this);
            } else {
               Log2.error("View tree for " + container + " has no ViewTreeLifecycleOwner");
               ExceptionThrower.raise();
            }
            return;
         }
         default:
            return;
      }
   }

   @Override
   public final void onViewDetachedFromWindow(View detachedView) {
      int classId = this.classId;
      Object payload = this.payload;
      Object view = this.view;
      switch (classId) {
         case 0:
            break;
         case 1:
            ((ViewGroup) view).addView((ViewChild) payload, 0);
            detachedView.removeOnAttachStateChangeListener(this);
            break;
         // Ids other than 0, 1 and 2 dispose the payload and then fall through to case 2's return,
         // while id 2 itself does nothing on detach.
         default:
            ((View) view).removeOnAttachStateChangeListener(this);
            ((Disposable) payload).dispose();
         case 2:
            return;
      }
   }
}
