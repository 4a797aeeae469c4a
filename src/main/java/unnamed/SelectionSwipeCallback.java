/*
 * Lets the rows of a selection list be dragged and swiped, with what each row allows decided by
 * the fragment. getMovementFlags asks whether the row is actionable or selectable, onMove asks
 * canMove, onSwiped removes or replaces the row, and clearView reports the change once the gesture
 * ends. Rows waiting in the activity's pendingRemovals can't move at all.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.Map;

/**
 * Drag and swipe of a selection list (BaseSelectionFragment); SwipeCallbackMain's variant 0, moved
 * to its own class. Drag flags are 3 or 0, swipe flags 4 or 0.
 */
public final class SelectionSwipeCallback extends TouchCallbackBase {

    public final MainActivity activity;
    public final BaseSelectionFragment target;

    public SelectionSwipeCallback(MainActivity activity, BaseSelectionFragment fragment) {
        // The 3 and 4 match the drag and swipe flags that getMovementFlags grants.
        super(3, 4, activity, R.drawable.ic_show);
        this.activity = activity;
        this.target = fragment;
    }

    /**
     * Runs when a drag or swipe gesture ends: refreshes the selection state.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        super.clearView(recyclerView, recyclerViewHolder);
        ((BaseSelectionFragment) this.target).onSelectionChanged();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        Map map = this.activity.pendingRemovals;
        BaseSelectionFragment baseSelectionFragment = (BaseSelectionFragment) this.target;
        ListItem item = baseSelectionFragment.getAdapter().getItem(recyclerViewHolder.getPosition());
        // A row with no item gets no movement.
        if (item == null) {
            return 0;
        }
        // For example, an actionable but not selectable row gets drag 3 and swipe 0, while a row
        // pending removal gets 0 for both.
        return TouchCallbackBase.makeFlags(map.containsKey(item) || !baseSelectionFragment.isActionable(item) ? 0 : 3,
                map.containsKey(item) || !baseSelectionFragment.isSelectable(item) ? 0 : 4);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder, RecyclerView.ViewHolder recyclerViewHolder2) {
        return ((BaseSelectionFragment) this.target).canMove(recyclerViewHolder.getPosition(), recyclerViewHolder2.getPosition());
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder recyclerViewHolder, int direction) {
        Object obj = this.target;
        int itemPosition = recyclerViewHolder.getAdapterPosition();
        BaseSelectionFragment baseSelectionFragment = (BaseSelectionFragment) obj;
        // Uses the adapter position to index items directly; a reorderable row is removed, and any
        // other is replaced by a ToggleHandler for the fragment.
        if (baseSelectionFragment.isReorderable((ListItem) baseSelectionFragment.getAdapter().items.get(itemPosition))) {
            baseSelectionFragment.getAdapter().removeItem(itemPosition);
        } else {
            baseSelectionFragment.getAdapter().replaceItem(itemPosition, new ToggleHandler(0, baseSelectionFragment));
        }
        return;
    }
}
