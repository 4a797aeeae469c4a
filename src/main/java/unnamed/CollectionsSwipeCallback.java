/*
 * Handles swipes on MyCollectionsFragment's list. getSwipeDirs decides for each row which
 * directions it allows, and onSwiped acts on the direction used. A row with contents goes to the
 * activity's delete confirmation. Any other row leaves the adapter at once, while a DelayedRemoval
 * is posted on the main handler and recorded in MainActivity.pendingRemovals. Direction 8 previews
 * a route to a bookmark or track once location permission is requested.
 */
package unnamed;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

/**
 * Swipe of the collections list (MyCollectionsFragment); SwipeCallbackMain's variant 3, moved to
 * its own class. Swipe 4 deletes (with undo), swipe 8 starts a route preview.
 */
public final class CollectionsSwipeCallback extends TouchCallbackBase {

    public final MainActivity activity;
    public final MyCollectionsFragment target;

    public CollectionsSwipeCallback(MainActivity activity, MyCollectionsFragment fragment) {
        // There are no drag directions (0) and swipe directions 12, which is 4 and 8 combined
        // (ItemTouchHelper.LEFT and RIGHT).
        super(0, 12, activity, R.drawable.action_route);
        this.activity = activity;
        this.target = fragment;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        MyCollectionsFragment myCollectionsFragment = (MyCollectionsFragment) this.target;
        ItemListAdapter itemListAdapter = myCollectionsFragment.adapter;
        // A position outside the list, such as -1 while the holder is leaving, gives a null item
        // and so no swipe.
        int itemPosition = recyclerViewHolder.getAdapterPosition();
        ArrayList items = itemListAdapter.items;
        ListItem2 collectionItem;
        if (itemPosition >= 0 && itemPosition < items.size()) {
            collectionItem = (ListItem2) items.get(itemPosition);
        } else {
            collectionItem = null;
        }
        if (collectionItem != null) {
            FragmentActivity hostActivity = myCollectionsFragment.getHostActivity();
            MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
            // Returning 0 blocks the swipe for three kinds of row: one already waiting in
            // pendingRemovals, the "deleted" folder, and the track the recorder is writing now.
            if (mainActivity != null && !this.activity.pendingRemovals.containsKey(collectionItem)
                    && !ValueChecks.areEqual(collectionItem.uuid, "deleted")) {
                String str = collectionItem.uuid;
                Application application = mainActivity.getApplication();
                if (!ValueChecks.areEqual(str, ((GalileoApp) application).trackRecorder().currentTrackUuid)) {
                    // Folders can only be deleted, other items can also be routed to.
                    if (collectionItem instanceof com.garvobex.galileo.models.FolderItem) {
                        return 4;
                    }
                    // 12 allows both delete (4) and route (8).
                    return 12;
                }
            }
        }
        return 0;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder recyclerViewHolder, int direction) {
        Object obj = this.target;
        MyCollectionsFragment myCollectionsFragment = (MyCollectionsFragment) obj;
        ItemListAdapter itemListAdapter = myCollectionsFragment.adapter;
        FragmentActivity hostActivity3 = myCollectionsFragment.getHostActivity();
        MainActivity galileoActivity = hostActivity3 instanceof MainActivity ? (MainActivity) hostActivity3 : null;
        if (galileoActivity == null) {
            return;
        }
        int position = recyclerViewHolder.getPosition();
        ArrayList items = itemListAdapter.items;
        ListItem2 collectionItem;
        if (position >= 0 && position < items.size()) {
            collectionItem = (ListItem2) items.get(position);
        } else {
            collectionItem = null;
        }
        if (collectionItem == null) {
            return;
        }
        // Directions other than 4 and 8 do nothing. A bookmark and a track each use their own
        // RoutePreviewAction constructor, and any other row kind gets no route.
        if (direction != 4) {
            if (direction == 8) {
                if (collectionItem instanceof com.garvobex.galileo.models.BookmarkItem) {
                    galileoActivity.requestLocationPermission(new RoutePreviewAction(collectionItem, galileoActivity));
                } else if (collectionItem instanceof com.garvobex.galileo.models.TrackItem) {
                    galileoActivity.requestLocationPermission(new RoutePreviewAction(myCollectionsFragment, galileoActivity, collectionItem));
                }
            }
            return;
        }
        // A row with contents gets the confirmation with a one-item set and is removed from the
        // adapter at once, with no delayed removal posted.
        if (collectionItem.hasContents()) {
            HashSet set = SetUtils.hashSetOf(new ListItem2[]{collectionItem});
            galileoActivity.confirmDeleteSelection(set, null);
            itemListAdapter.removeItem(position);
            return;
        }
        // The host is looked up again, this time through the adapter's owner; without a
        // MainActivity the swipe is dropped.
        FragmentActivity hostActivity4 = itemListAdapter.owner.getHostActivity();
        MainActivity mainActivity2 = hostActivity4 instanceof MainActivity ? (MainActivity) hostActivity4 : null;
        if (mainActivity2 == null) {
            return;
        }
        Map map = mainActivity2.pendingRemovals;
        Object item3 = itemListAdapter.items.get(position);
        Objects.requireNonNull(item3);
        ListItem2 removedItem = (ListItem2) item3;
        // A row already pending is left alone, so a second timer is never posted for the same
        // item.
        if (map.containsKey(removedItem)) {
            return;
        }
        // The removal is committed after a delay so it can still be undone.
        DelayedRemoval delayedRemoval = new DelayedRemoval(mainActivity2, removedItem, itemListAdapter, removedItem, 1);
        Application application2 = mainActivity2.getApplication();
        ((GalileoApp) application2).getMainHandler().postDelayed(delayedRemoval, 4000L);
        // The runnable is stored under the item in the same map that getSwipeDirs and the check
        // above read, so the row cannot be swiped again while it waits.
        map.put(removedItem, delayedRemoval);
        // The row disappears from the list at once, 4000 ms before the posted removal runs.
        itemListAdapter.removeItem(position);
        return;
    }
}
