package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

/**
 * kind selects one of three actions, and the expected types of target and argument depend on it.
 * Passing mismatched types throws ClassCastException.
 */
public final class GalileoActionTask implements RouteStorageValue {

    public final int kind;
    public final Object target;
    public final Object argument;

    public GalileoActionTask(Object target, Object argument, int i) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onItemAction(ListItem listItemAdapter) {
        boolean flagRemoved = false;
        switch (this.kind) {
            // The single bookmark is passed as a one-element set. This case always reports true.
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                BookmarkItem[] pinnedItem = {(BookmarkItem) this.argument};
                activity.processCollection(CollectionUtils.hashSetOf(pinnedItem), null);
                return true;
            }
            case 1: {
                Favorite favorite = (Favorite) this.target;
                RoutePointsFragment routePointsFragment = (RoutePointsFragment) this.argument;
                FavoritesManager storage = FavoritesManager.getInstance();
                String id = favorite.id;
                // Home and work entries are never deleted here. The first entry matching both the
                // id and home/work is replaced with a copy and saved under "clear", and then the
                // list refreshes outside the lock.
                if (favorite.isHomeOrWork()) {
                    synchronized (storage) {
                        List items = storage.getFavorites();
                        Iterator it = items.iterator();
                        int i = 0;
                        // Find the first matching home/work entry
                        while (true) {
                            if (!it.hasNext()) {
                                // A result of -1 means no match was found, and nothing is saved.
                                i = -1;
                                break;
                            }
                            Favorite item = (Favorite) it.next();
                            if (ObjectUtils.areEqual(item.id, id) && item.isHomeOrWork()) {
                                break;
                            }
                            i++;
                        }
                        if (i >= 0) {
                            // The stored list is copied before set() is called, so the list
                            // returned by getItems() is not modified in place.
                            ArrayList listA1 = new ArrayList(items);
                            listA1.set(i, Favorite.copy((Favorite) listA1.get(i), null, null, null, 7));
                            storage.applyChange("clear", listA1);
                        }
                    }
                    routePointsFragment.refreshItems();
                } else {
                    // Every non-home/work entry with this id is dropped. Storage is written only
                    // when something was actually removed, but the method reports true either way.
                    synchronized (storage) {
                        List items = storage.getFavorites();
                        ArrayList listA1 = new ArrayList();
                        Iterator it = items.iterator();
                        while (it.hasNext()) {
                            Object obj = it.next();
                            Favorite item = (Favorite) obj;
                            if (ObjectUtils.areEqual(item.id, id) && !item.isHomeOrWork()) {
                                continue;
                            }
                            listA1.add(obj);
                        }

                        if (listA1.size() != items.size()) {
                            storage.applyChange("remove", listA1);
                        }
                    }
                    flagRemoved = true;
                }
                return flagRemoved;
            }
            default: {
                final BaseFragment baseFragment = (BaseFragment) this.target;
                DeviceInfo deviceInfo = (DeviceInfo) this.argument;
                FragmentActivity hostActivity = baseFragment.getHostActivity();
                // A host that is not a MainActivity counts as absent, and the method returns false
                // without doing anything.
                if (!(hostActivity instanceof MainActivity)) {
                    hostActivity = null;
                }
                MainActivity mainActivity = (MainActivity) hostActivity;
                if (mainActivity == null) {
                    return flagRemoved;
                }

                UserAccountApi mAuthService = AuthService.Companion;
                String uuid = deviceInfo.uuid;
                ProfileCallback profileCallback = new ProfileCallback(mainActivity, baseFragment);

                // If the device is the current user's own device, the user is logged out. Any
                // other device gets a DELETE request, for example uuid "abc" gives path "/abc".
                if (ObjectUtils.areEqual(uuid, AppSettings.getUserUuid(mainActivity))) {
                    mAuthService.logout(mainActivity, profileCallback);
                } else {
                    UserAccountApi.request(mAuthService, mainActivity, AuthRequestType.RemoveDevice, true, MenuItemFactory.concat("/", uuid), "DELETE", HttpMethodHolder.DEFAULT, null, profileCallback, 64);
                }

                // This returns true once the request has started, not when it completes.
                flagRemoved = true;
                return flagRemoved;
            }
        }
    }
}
