/*
 * Mutable state for one layout pass of a recycling list, including the cursor that supplies the
 * next view. When scrapList is set, views come only from that list, matched by layout position,
 * and the cursor jumps to the nearest scrap item still ahead. Otherwise views come from the
 * recycler and the cursor steps by itemDirection.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState2 {
    public int availableSpace;
    public int currentPosition;
    public int endPosition;
    public int extraSpace;
    public boolean infiniteScroll;
    public int itemDirection;
    public boolean layoutInProgress;
    public int lastScrollDelta;
    public int scrollSize;
    public int scrollingOffset;
    public List scrapList;
    public int startPosition;

    /**
     * Finds the scrap view nearest ahead of currentPosition in itemDirection, skipping the given
     * view and removed holders. Its position becomes current, or -1 when no such view exists.
     */
    public final void updateCurrentPosition(View view) {
        int size = this.scrapList.size();
        View closestView = null;
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < size; i2++) {
            View candidate = ((RecyclerViewHolder) this.scrapList.get(i2)).itemView;
            RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) candidate.getLayoutParams();
            if (candidate != view && !layoutParams.viewHolder.isRemoved()) {
                // Scaling by itemDirection makes views behind the cursor negative so they are
                // skipped. For example, position 7, current 5 and direction -1 give -2.
                int layoutPosition = (layoutParams.viewHolder.getLayoutPosition() - currentPosition) * itemDirection;
                if (layoutPosition >= 0 && layoutPosition < i) {
                    // A distance of zero cannot be beaten, so the search stops early.
                    if (layoutPosition == 0) {
                        closestView = candidate;
                        break;
                    } else {
                        i = layoutPosition;
                        closestView = candidate;
                    }
                }
            }
        }
        if (closestView == null) {
            currentPosition = -1;
        } else {
            currentPosition = ((RecyclerLayoutParams) closestView.getLayoutParams()).viewHolder.getLayoutPosition();
        }
    }

    public final View getNextView(Recycler recycler) {
        List list = this.scrapList;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                View candidate = ((RecyclerViewHolder) this.scrapList.get(i)).itemView;
                RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) candidate.getLayoutParams();
                if (!layoutParams.viewHolder.isRemoved() && currentPosition == layoutParams.viewHolder.getLayoutPosition()) {
                    updateCurrentPosition(candidate);
                    return candidate;
                }
            }
            // With a scrap list, a miss returns null instead of falling back to the recycler.
            return null;
        }
        View viewForPosition = recycler.getViewForPosition(currentPosition);
        currentPosition += itemDirection;
        return viewForPosition;
    }
}
