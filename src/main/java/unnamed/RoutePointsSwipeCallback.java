/*
 * Lets rows of the route points list be dragged or swiped, depending on what each row carries, and
 * saves a drag only when the gesture ends. onMove swaps two favorite rows in the fragment's
 * adapter and raises the fragment's hasPendingChanges flag. clearView runs afterwards, lowers the
 * flag and sends the adapter's favorite ids to FavoritesManager as a "reorder". It does so only
 * when those ids are exactly the manager's current ids in a new order. getMovementFlags gates both
 * gestures for each row.
 */
package unnamed;

import kotlinx.serialization.json.Json;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drag and swipe of the route points list (RoutePointsFragment); SwipeCallbackMain's variant 4,
 * moved to its own class. Favorites are dragged to reorder; a swiped row is replaced by its
 * RouteStorageValue.
 */
public final class RoutePointsSwipeCallback extends TouchCallbackBase {

    /**
     * Supplies pendingRemovals; a row queued there can be neither dragged nor swiped.
     */
    public final MainActivity activity;
    /**
     * Its hasPendingChanges flag is what links onMove to clearView.
     */
    public final RoutePointsFragment target;

    public RoutePointsSwipeCallback(MainActivity activity, RoutePointsFragment fragment) {
        // The same 3 and 4 that getMovementFlags passes as the drag and swipe bits.
        super(3, 4, activity, R.drawable.ic_show);
        this.activity = activity;
        this.target = fragment;
    }

    /**
     * Runs when a drag or swipe gesture ends: saves any reorder made during onMove.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        super.clearView(recyclerView, recyclerViewHolder);
        RoutePointsFragment routePointsFragment = (RoutePointsFragment) this.target;
        if (routePointsFragment.hasPendingChanges) {
            // Cleared before saving, so a later gesture without moves does not save again and a
            // rejected order is not retried.
            routePointsFragment.hasPendingChanges = false;
            Iterable iterable = routePointsFragment.getAdapter().items;
            // Collects favorite ids in adapter order, skipping rows with no Favorite under key 16
            // and favorites with a null id: rows [header, a, c, b] give [a, c, b].
            ArrayList arrayList = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object obj = ((ListItem) it.next()).values.get(16);
                Favorite favorite = obj instanceof Favorite ? (Favorite) obj : null;
                String str = favorite != null ? favorite.id : null;
                if (str != null) {
                    arrayList.add(str);
                }
            }
            Json favoritesLogTag = FavoritesManager.json;
            FavoritesManager favoritesManager = FavoritesManager.getInstance();
            // The read, the check and the apply all happen under the manager's lock, so they see
            // one state as far as other code also takes that lock.
            synchronized (favoritesManager) {
                List<Favorite> favorites = favoritesManager.getFavorites();
                // Accept the new order only if it is a permutation of the current favorites.
                if (arrayList.size() == favorites.size() && CollectionUtils2.toSet(arrayList).size() == arrayList.size()) {
                    // With current [a, b, c], requested [c, a, b] passes, while [a, b] fails on
                    // size, [a, a, b] on duplicates and [a, b, d] on the set comparison below.
                    // Current favorites that share an id always fail, because their id set is
                    // smaller than their list.
                    Set requestedIds = CollectionUtils2.toSet(arrayList);
                    HashSet currentIds = new HashSet();
                    Iterator it1 = favorites.iterator();
                    while (it1.hasNext()) {
                        currentIds.add(((Favorite) it1.next()).id);
                    }
                    if (requestedIds.equals(currentIds)) {
                        int capacity = MathUtils.mapCapacity(CollectionsExt.sizeOrDefault(favorites, 10));
                        // Maps each id to the manager's own Favorite object; the capacity comes
                        // from MathUtils.mapCapacity and is never below 16.
                        Map linkedHashMap = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                        for (Object obj2 : favorites) {
                            linkedHashMap.put(((Favorite) obj2).id, obj2);
                        }
                        ArrayList arrayList2 = new ArrayList(CollectionsExt.sizeOrDefault(arrayList, 10));
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            Object obj3 = linkedHashMap.get((String) it2.next());
                            // Given the set check above, every lookup finds its favorite; a miss
                            // throws instead of saving a shorter list.
                            if (obj3 == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            arrayList2.add((Favorite) obj3);
                        }
                        // Saves the manager's objects in the dragged order, not the adapter's
                        // rows.
                        favoritesManager.applyChange("reorder", arrayList2);
                        return;
                    }
                }
                // Logged at level 5 with both counts; the adapter keeps the dragged order on
                // screen.
                favoritesManager.logger.invoke(5, "event=route_favorites_reorder_rejected current=" + favorites.size() + " requested=" + arrayList.size(), null);
                return;
            }
        }
        return;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        ListItem item2 = ((RoutePointsFragment) this.target).getAdapter().getItem(recyclerViewHolder.getPosition());
        int flags = 0;
        if (item2 != null) {
            SparseArray sparseArray = item2.values;
            // A row waiting in pendingRemovals, or a null item, gets 0 flags.
            if (!this.activity.pendingRemovals.containsKey(item2)) {
                // The drag bits 3 go only to a Favorite under key 16, and the swipe bit 4 only to
                // a RouteStorageValue under key 20; one row may get both.
                int dragFlags = sparseArray.get(16) instanceof Favorite ? 3 : 0;
                Object obj = sparseArray.get(20);
                flags = TouchCallbackBase.makeFlags(dragFlags, obj instanceof RouteStorageValue ? 4 : 0);
            }
        }
        return flags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder, RecyclerView.ViewHolder recyclerViewHolder2) {
        int position = recyclerViewHolder.getPosition();
        int position2 = recyclerViewHolder2.getPosition();
        RoutePointsFragment routePointsFragment = (RoutePointsFragment) this.target;
        ListItem item2 = routePointsFragment.getAdapter().getItem(position);
        // Both rows must hold a Favorite, so a favorite is never moved onto another kind of row;
        // returning false leaves the adapter unchanged.
        if ((item2 != null ? item2.values.get(16) : null) instanceof Favorite) {
            ListItem item3 = routePointsFragment.getAdapter().getItem(position2);
            if ((item3 != null ? item3.values.get(16) : null) instanceof Favorite) {
                routePointsFragment.getAdapter().swap(position, position2);
                routePointsFragment.hasPendingChanges = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder recyclerViewHolder, int direction) {
        Object obj = this.target;
        // Uses the adapter position here, while getMovementFlags and onMove use getPosition.
        int itemPosition2 = recyclerViewHolder.getAdapterPosition();
        RoutePointsFragment routePointsFragment = (RoutePointsFragment) obj;
        ListItem item4 = routePointsFragment.getAdapter().getItem(itemPosition2);
        if (item4 != null) {
            Object obj4 = item4.values.get(20);
            RouteStorageValue routeStorageValue = obj4 instanceof RouteStorageValue ? (RouteStorageValue) obj4 : null;
            // A row without a RouteStorageValue is left as it is.
            if (routeStorageValue != null) {
                routePointsFragment.getAdapter().replaceItem(itemPosition2, routeStorageValue);
            }
        }
        return;
    }
}
