/*
 * Listener for the end of one change animation in an ItemChangeAnimator. It detaches itself from
 * the ViewPropertyAnimator, resets the view's alpha and translation, and marks the holder
 * finished. Type 0 handles the ChangeInfo's old holder, and any other type handles the new holder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
   public final int type;
   public final ItemChangeAnimator itemAnimator;
   public final ChangeInfo changeInfo;
   public final ViewPropertyAnimator viewAnimator;
   public final View view;

   public ViewAnimatorListener(ItemChangeAnimator itemAnimator, ChangeInfo changeInfo, ViewPropertyAnimator viewAnimator, View view, int type) {
      this.type = type;
      this.itemAnimator = itemAnimator;
      this.changeInfo = changeInfo;
      this.viewAnimator = viewAnimator;
      this.view = view;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      int type = this.type;
      ChangeInfo changeInfo = this.changeInfo;
      ItemChangeAnimator itemAnimator = this.itemAnimator;
      ViewPropertyAnimator viewAnimator = this.viewAnimator;
      View view = this.view;
      switch (type) {
      case 0:
         // Clearing the listener means this end callback does not run again if the same animator
         // is reused for the view.
         viewAnimator.setListener(null);
         // Alpha and both translations are reset so the view is not left faded or offset.
         view.setAlpha(1.0F);
         view.setTranslationX(0.0F);
         view.setTranslationY(0.0F);
         itemAnimator.dispatchFinished(changeInfo.oldHolder);
         // The holder is dropped from changeAnimations before dispatchFinishedWhenDone, so that
         // call no longer counts this animation as running.
         itemAnimator.changeAnimations.remove(changeInfo.oldHolder);
         itemAnimator.dispatchFinishedWhenDone();
         return;
      default:
         viewAnimator.setListener(null);
         view.setAlpha(1.0F);
         view.setTranslationX(0.0F);
         view.setTranslationY(0.0F);
         itemAnimator.dispatchFinished(changeInfo.newHolder);
         itemAnimator.changeAnimations.remove(changeInfo.newHolder);
         itemAnimator.dispatchFinishedWhenDone();
         return;
      }
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      // Nothing to do when the change animation starts.
   }
}
