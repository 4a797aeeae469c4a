/*
 * Runnable that does one of two RecyclerView jobs, chosen by mode. Mode 0 handles a deferred
 * layout request. Any other mode starts the animations queued in the view's StandardItemAnimator
 * and then clears A0. The animations are staged: removals start at once, and moves and changes
 * wait one remove duration when removals exist. Additions wait for the removals plus the longer of
 * the move and change durations.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerDeferredTask implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerDeferredTask(RecyclerView recyclerView, int i) {
        this.mode = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RecyclerView recyclerView = this.recyclerView;
        switch (i) {
            case 0:
                if (recyclerView.I && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.G) {
                        recyclerView.requestLayout();
                        return;
                    } else if (recyclerView.L) {
                        recyclerView.K = true;
                        return;
                    } else {
                        recyclerView.n();
                        return;
                    }
                }
                return;
            default:
                // With a null d0 nothing is animated, but A0 is still cleared below.
                RecyclerItemAnimator itemAnimator = recyclerView.d0;
                if (itemAnimator != null) {
                    // Requires d0 to be a StandardItemAnimator; any other type throws
                    // ClassCastException.
                    StandardItemAnimator animator = (StandardItemAnimator) itemAnimator;
                    long removeDuration = animator.removeDuration;
                    ArrayList pendingRemovals = animator.pendingRemovals;
                    boolean isEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = animator.pendingMoves;
                    boolean isEmpty2 = pendingMoves.isEmpty();
                    ArrayList pendingChanges = animator.pendingChanges;
                    boolean isEmpty3 = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = animator.pendingAdditions;
                    boolean isEmpty4 = pendingAdditions.isEmpty();
                    // Nothing is scheduled when all four pending lists are empty.
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        // Each holder being removed is recorded in removeAnimations and fades to
                        // alpha 0 over removeDuration. RemoveAnimationListener is attached to each
                        // fade.
                        for (ListViewHolder holder : (ArrayList<ListViewHolder>) pendingRemovals) {
                            View view = holder.itemView;
                            ViewPropertyAnimator animate = view.animate();
                            animator.removeAnimations.add(holder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animator, holder, animate, view)).start();
                        }
                        pendingRemovals.clear();
                        if (!isEmpty2) {
                            // Moves are copied into a batch kept in movesList before the pending
                            // list is cleared, so moves queued later go into a batch of their own.
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            animator.movesList.add(moves);
                            pendingMoves.clear();
                            PendingAnimationRunner moveRunner = new PendingAnimationRunner(animator, moves, 0);
                            // When removals exist, the move batch is posted on the first move's
                            // view after removeDuration; otherwise it runs now.
                            if (!isEmpty) {
                                View view = ((PendingMove) moves.get(0)).holder.itemView;
                                WeakHashMap weakHashMap = ViewCompatHelper.animatorMap;
                                view.postOnAnimationDelayed(moveRunner, removeDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            animator.changesList.add(changes);
                            pendingChanges.clear();
                            // Changes follow the same pattern. They are batched into changesList
                            // and delayed by removeDuration only when removals exist.
                            TaggedRunnable changeRunner = new TaggedRunnable(4, animator, changes, false);
                            if (!isEmpty) {
                                View view = ((PendingChange) changes.get(0)).holder.itemView;
                                WeakHashMap weakHashMap = ViewCompatHelper.animatorMap;
                                view.postOnAnimationDelayed(changeRunner, removeDuration);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            animator.additionsList.add(additions);
                            pendingAdditions.clear();
                            PendingAnimationRunner addRunner = new PendingAnimationRunner(animator, additions, 1);
                            // Additions run at once only when there were no removals, moves or
                            // changes.
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                addRunner.run();
                            } else {
                                // Example: removeDuration 120, moveDuration 250 and no changes
                                // give max(250, 0) + 120 = 370 ms of delay.
                                long removeDelay = isEmpty ? 0L : removeDuration;
                                long totalDelay = Math.max(!isEmpty2 ? animator.moveDuration : 0L, !isEmpty3 ? animator.changeDuration : 0L) + removeDelay;
                                View view = ((ListViewHolder) additions.get(0)).itemView;
                                WeakHashMap weakHashMap = ViewCompatHelper.animatorMap;
                                view.postOnAnimationDelayed(addRunner, totalDelay);
                            }
                        }
                    }
                }
                // A0 is cleared every time this branch runs, whether or not anything was
                // scheduled.
                recyclerView.A0 = false;
                return;
        }
    }
}
