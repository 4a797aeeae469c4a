/*
 * Removes or clears a swiped favourite in FavoritesManager and tells the sheet whether the row
 * itself goes away. Home and work keep their entry but lose their place, the sheet refreshes its
 * rows, and the result is false. Any other favourite is filtered out by id and the result is true.
 * Each change reads getFavorites() and writes through applyChange under the manager's monitor, so
 * no other change can come between the read and the write.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A swiped saved place of the route points sheet: home and work lose their point, another place is
 * removed. GalileoActionTask's case 1, moved.
 */
public final class FavoriteRemoveAction implements RouteStorageValue {

    public final int kind;
    public final Object target;
    public final Object argument;

    public FavoriteRemoveAction(Object target, Object argument, int i) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onItemAction(ListItem listItemAdapter) {
        boolean flagRemoved = false;
        Favorite favorite = (Favorite) this.target;
        // The sheet is only used to refresh its rows after home or work is cleared.
        RoutePointsFragment routePointsFragment = (RoutePointsFragment) this.argument;
        FavoritesManager storage = FavoritesManager.getInstance();
        String id = favorite.id;
        if (favorite.isHomeOrWork()) {
            synchronized (storage) {
                List items = storage.getFavorites();
                Iterator it = items.iterator();
                // Counts positions; it becomes -1 when no entry matches, for example when the
                // favourite was already removed.
                int i = 0;
                // Find the first matching home/work entry
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    Favorite item = (Favorite) it.next();
                    // Both the id and the home/work kind must match.
                    if (ObjectUtils.areEqual(item.id, id) && item.isHomeOrWork()) {
                        break;
                    }
                    i++;
                }
                if (i >= 0) {
                    // getFavorites() returns an unmodifiable list, so the change is made on a copy
                    // that keeps each entry's position.
                    ArrayList listA1 = new ArrayList(items);
                    listA1.set(i, Favorite.copy$default((Favorite) listA1.get(i), null, null, null, 7));
                    storage.applyChange("clear", listA1);
                }
            }
            // Refreshes outside the lock so the sheet reads the updated list.
            routePointsFragment.refreshItems();
        } else {
            synchronized (storage) {
                List items = storage.getFavorites();
                ArrayList listA1 = new ArrayList();
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    Favorite item = (Favorite) obj;
                    // Every non-home/work entry with this id is dropped, duplicates included.
                    if (ObjectUtils.areEqual(item.id, id) && !item.isHomeOrWork()) {
                        continue;
                    }
                    listA1.add(obj);
                }

                // Writes only when something was dropped; a favourite already gone leaves the
                // store untouched, yet the result is still true.
                if (listA1.size() != items.size()) {
                    storage.applyChange("remove", listA1);
                }
            }
            flagRemoved = true;
        }
        return flagRemoved;
    }
}
