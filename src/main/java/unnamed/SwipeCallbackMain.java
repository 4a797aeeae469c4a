package unnamed;

import android.app.Application;
import android.net.Uri;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapDocumentTreeStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.fragment.app.FragmentActivity;

/**
 * Serves five list screens; variant records which constructor ran, and every cast of target below
 * depends on that pairing. Drag flags are 3 or 0. Swipe flags combine 4 and 8, and onSwiped tells
 * the two apart by the direction value.
 */
public final class SwipeCallbackMain extends TouchCallbackBase {

    // Selects the screen this callback serves; fixed by the constructor used.
    public final int variant;
    public final MainActivity activity;
    public final Object target;

    /**
     * Bookmark panel: no drag, swipe toward both 4 and 8 (12).
     */
    public SwipeCallbackMain(MainActivity activity, RecyclerPanel panel) {
        super(0, 12, activity, R.drawable.action_route);
        this.variant = 1;
        this.activity = activity;
        this.target = panel;
    }

    /**
     * Storage folder list: no drag, swipe toward 4 only.
     */
    public SwipeCallbackMain(MainActivity activity, StoragePathFragment fragment) {
        super(0, 4, activity, R.drawable.ic_show);
        this.variant = 2;
        this.activity = activity;
        this.target = fragment;
    }

    /**
     * Selection list: drag (3) and swipe toward 4; getMovementFlags narrows these per row.
     */
    public SwipeCallbackMain(MainActivity activity, BaseSelectionFragment fragment) {
        super(3, 4, activity, R.drawable.ic_show);
        this.variant = 0;
        this.activity = activity;
        this.target = fragment;
    }

    /**
     * Collections list: no drag, swipe 12; getSwipeDirs narrows it per item.
     */
    public SwipeCallbackMain(MainActivity activity, MyCollectionsFragment fragment) {
        super(0, 12, activity, R.drawable.action_route);
        this.variant = 3;
        this.activity = activity;
        this.target = fragment;
    }

    /**
     * Route points: drag favorites, swipe toward 4; getMovementFlags narrows these per row.
     */
    public SwipeCallbackMain(MainActivity activity, RoutePointsFragment fragment) {
        super(3, 4, activity, R.drawable.ic_show);
        this.variant = 4;
        this.activity = activity;
        this.target = fragment;
    }

    /**
     * Runs when a drag or swipe gesture ends. Variant 0 refreshes the selection state, and variant
     * 4 saves any reorder made during onMove.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        switch (this.variant) {
            case 0:
                super.clearView(recyclerView, recyclerViewHolder);
                ((BaseSelectionFragment) this.target).onSelectionChanged();
                return;
            case 4:
                super.clearView(recyclerView, recyclerViewHolder);
                RoutePointsFragment routePointsFragment = (RoutePointsFragment) this.target;
                // Cleared before validation, so a rejected order is not tried again at the next
                // gesture end.
                if (routePointsFragment.hasPendingChanges) {
                    routePointsFragment.hasPendingChanges = false;
                    // Favorite ids are collected in display order. Rows without a Favorite at key
                    // 16 are skipped, so only favorites take part in the reorder.
                    Iterable iterable = routePointsFragment.getAdapter().items;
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
                    FavoritesLogTag favoritesLogTag = FavoritesManager.logTag;
                    FavoritesManager favoritesManager = FavoritesHolder.getInstance();
                    // The monitor is held from reading the favorites until applyChange. Other code
                    // synchronized on the manager cannot interleave.
                    synchronized (favoritesManager) {
                        List<Favorite> favorites = favoritesManager.getFavorites();
                        // Accept the new order only if it is a permutation of the current favorites.
                        if (arrayList.size() == favorites.size() && IterableUtils.toSet(arrayList).size() == arrayList.size()) {
                            // Example: with current a,b,c, the request c,a,b passes. a,a,c fails
                            // the duplicate check, a,b fails the size check, and unknown ids fail
                            // the set comparison.
                            Set requestedIds = IterableUtils.toSet(arrayList);
                            HashSet currentIds = new HashSet();
                            Iterator it1 = favorites.iterator();
                            while (it1.hasNext()) {
                                currentIds.add(((Favorite) it1.next()).id);
                            }
                            if (requestedIds.equals(currentIds)) {
                                // Maps each id to its current Favorite object, so the reordered
                                // list reuses those objects.
                                int capacity = CollectionUtil.mapCapacity(CollectionsExt.sizeOrDefault(favorites, 10));
                                Map linkedHashMap = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                                for (Object obj2 : favorites) {
                                    linkedHashMap.put(((Favorite) obj2).id, obj2);
                                }
                                ArrayList arrayList2 = new ArrayList(CollectionsExt.sizeOrDefault(arrayList, 10));
                                Iterator it2 = arrayList.iterator();
                                while (it2.hasNext()) {
                                    // Never null here: set equality above puts every requested id
                                    // in the map.
                                    Object obj3 = linkedHashMap.get((String) it2.next());
                                    if (obj3 == null) {
                                        throw new IllegalArgumentException("Required value was null.");
                                    }
                                    arrayList2.add((Favorite) obj3);
                                }
                                favoritesManager.applyChange("reorder", arrayList2);
                                return;
                            }
                        }
                        // Any mismatch leaves the stored order unchanged and logs both sizes.
                        favoritesManager.logger.invoke(5, "event=route_favorites_reorder_rejected current=" + favorites.size() + " requested=" + arrayList.size(), null);
                        return;
                    }
                }
                return;
            default:
                super.clearView(recyclerView, recyclerViewHolder);
                return;
        }
    }

    /**
     * A row with a pending removal gets no flags, so a row waiting for its delayed delete can be
     * neither dragged nor swiped.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        switch (this.variant) {
            case 0: {
                Map map = this.activity.pendingRemovals;
                BaseSelectionFragment baseSelectionFragment = (BaseSelectionFragment) this.target;
                ListItem item = baseSelectionFragment.getAdapter().getItem(recyclerViewHolder.getPosition());
                if (item == null) {
                    return 0;
                }
                // Drag (3) requires isActionable and swipe (4) requires isSelectable. A null item
                // gets 0.
                return TouchCallbackBase.makeFlags(map.containsKey(item) || !baseSelectionFragment.isActionable(item) ? 0 : 3,
                        map.containsKey(item) || !baseSelectionFragment.isSelectable(item) ? 0 : 4);
            }
            case 4: {
                ListItem item2 = ((RoutePointsFragment) this.target).getAdapter().getItem(recyclerViewHolder.getPosition());
                int flags = 0;
                if (item2 != null) {
                    SparseArray sparseArray = item2.values;
                    if (!this.activity.pendingRemovals.containsKey(item2)) {
                        // Only favorites can be dragged. Only rows holding a RouteStorageValue at
                        // key 20 can be swiped. onMove and onSwiped test the same keys.
                        int dragFlags = sparseArray.get(16) instanceof Favorite ? 3 : 0;
                        Object obj = sparseArray.get(20);
                        flags = TouchCallbackBase.makeFlags(dragFlags, obj instanceof RouteStorageValue ? 4 : 0);
                    }
                }
                return flags;
            }
            default:
                return super.getMovementFlags(recyclerView, recyclerViewHolder);
        }
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        switch (this.variant) {
            case 2: {
                ListItem item = ((StoragePathFragment) this.target).getAdapter().getItem(recyclerViewHolder.getPosition());
                Object obj;
                if (item != null) {
                    obj = item.values.get(16);
                } else {
                    obj = null;
                }
                // Only document-tree storage folders can be swiped, and not while their removal is
                // pending.
                if ((obj instanceof GLMapDocumentTreeStorage) && !this.activity.pendingRemovals.containsKey(item)) {
                    return 4;
                }
                return 0;
            }
            case 3: {
                MyCollectionsFragment myCollectionsFragment = (MyCollectionsFragment) this.target;
                ItemListAdapter itemListAdapter = myCollectionsFragment.adapter;
                int itemPosition = recyclerViewHolder.getAdapterPosition();
                ArrayList items = itemListAdapter.items;
                ListItem2 collectionItem;
                // An out-of-range position gives no item and so no swipe.
                if (itemPosition >= 0 && itemPosition < items.size()) {
                    collectionItem = (ListItem2) items.get(itemPosition);
                } else {
                    collectionItem = null;
                }
                if (collectionItem != null) {
                    FragmentActivity hostActivity = myCollectionsFragment.getHostActivity();
                    MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                    // No swipe for an item already pending removal, for the item with id
                    // "deleted", or when the host is not a MainActivity.
                    if (mainActivity != null && !this.activity.pendingRemovals.containsKey(collectionItem)
                            && !ValueChecks.areEqual(collectionItem.uuid, "deleted")) {
                        String str = collectionItem.uuid;
                        Application application = mainActivity.getApplication();
                        // The track being recorded cannot be swiped.
                        if (!ValueChecks.areEqual(str, ((GalileoApp) application).trackRecorder().currentTrackUuid)) {
                            // Folders can only be deleted, other items can also be routed to.
                            if (collectionItem instanceof com.garvobex.galileo.models.FolderItem) {
                                return 4;
                            }
                            return 12;
                        }
                    }
                }
                return 0;
            }
            default:
                return super.getSwipeDirs(recyclerView, recyclerViewHolder);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder, RecyclerView.ViewHolder recyclerViewHolder2) {
        switch (this.variant) {
            case 0:
                return ((BaseSelectionFragment) this.target).canMove(recyclerViewHolder.getPosition(), recyclerViewHolder2.getPosition());
            case 4: {
                int position = recyclerViewHolder.getPosition();
                int position2 = recyclerViewHolder2.getPosition();
                RoutePointsFragment routePointsFragment = (RoutePointsFragment) this.target;
                ListItem item2 = routePointsFragment.getAdapter().getItem(position);
                // A swap happens only between two favorite rows, so other route points keep their
                // places. The change is marked pending and saved by clearView when the drag ends.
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
            default:
                return super.onMove(recyclerView, recyclerViewHolder, recyclerViewHolder2);
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder recyclerViewHolder, int direction) {
        // The default branch serves variant 4 only. Another variant needs its own case, or the
        // RoutePointsFragment cast fails.
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0: {
                int itemPosition = recyclerViewHolder.getAdapterPosition();
                BaseSelectionFragment baseSelectionFragment = (BaseSelectionFragment) obj;
                // Reorderable rows are removed outright; other rows are replaced with a
                // ToggleHandler row.
                if (baseSelectionFragment.isReorderable((ListItem) baseSelectionFragment.getAdapter().items.get(itemPosition))) {
                    baseSelectionFragment.getAdapter().removeItem(itemPosition);
                } else {
                    baseSelectionFragment.getAdapter().replaceItem(itemPosition, new ToggleHandler(0, baseSelectionFragment));
                }
                return;
            }
            case 1: {
                RecyclerPanel recyclerPanel = (RecyclerPanel) obj;
                ListItem item = recyclerPanel.adapter.getItem(recyclerViewHolder.getPosition());
                if (item != null) {
                    SparseArray values = item.values;
                    Object obj2 = values.get(16);
                    // Rows in this panel must hold a BookmarkItem at key 16; a missing value
                    // throws here.
                    Objects.requireNonNull(obj2);
                    com.garvobex.galileo.models.BookmarkItem bookmarkItem = (com.garvobex.galileo.models.BookmarkItem) obj2;
                    // Direction 4 replaces the row with a GalileoActionTask. Any other direction
                    // opens a route preview to the bookmark, titled with the key 0 value.
                    if (direction == 4) {
                        recyclerPanel.adapter.replaceItem(recyclerViewHolder.getPosition(), new GalileoActionTask(this.activity, bookmarkItem, 0));
                    } else {
                        FragmentActivity hostActivity = recyclerPanel.host.getHostActivity();
                        MainActivity galileoActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                        if (galileoActivity != null) {
                            Object title = values.get(0);
                            RouteWaypoints createRouteToPoint = RoutePointParcelCreator.createRouteToPoint(bookmarkItem.latitude, bookmarkItem.longitude,
                                    title != null ? title.toString() : null, galileoActivity);
                            Map mapOf = Collections.singletonMap("source", "tableCell");
                            // The event is logged only when analytics is enabled; the route
                            // preview runs either way.
                            if (AppSettings.INSTANCE.isAnalyticsEnabled()) {
                                AnalyticsTracker.logEvent(AnalyticsTarget.DEFAULT, "Route Preview", null, mapOf, null, null, 122);
                            }
                            galileoActivity.runWhenReady(new RoutePreviewRequest(galileoActivity, createRouteToPoint, false, 1));
                        }
                    }
                }
                return;
            }
            case 2: {
                StoragePathFragment storagePathFragment = (StoragePathFragment) obj;
                ListItem item2 = storagePathFragment.getAdapter().getItem(recyclerViewHolder.getPosition());
                Object obj3 = item2 != null ? item2.values.get(16) : null;
                GLMapDocumentTreeStorage gLMapDocumentTreeStorage = obj3 instanceof GLMapDocumentTreeStorage ? (GLMapDocumentTreeStorage) obj3 : null;
                // Rows without a storage folder are ignored; getSwipeDirs already gives them no
                // swipe.
                if (gLMapDocumentTreeStorage == null) {
                    return;
                }
                FragmentActivity hostActivity2 = storagePathFragment.getHostActivity();
                MainActivity mainActivity = hostActivity2 instanceof MainActivity ? (MainActivity) hostActivity2 : null;
                if (mainActivity != null) {
                    Uri uri = gLMapDocumentTreeStorage.treeUri;
                    AppSettings appSettings = AppSettings.INSTANCE;
                    PropertyRef[] properties = AppSettings.delegatedProperties;
                    // Fall back to automatic storage if the removed folder was selected.
                    if (ValueChecks.areEqual(appSettings.getStoragePath(), uri.toString())) {
                        Application application = mainActivity.getApplication();
                        AppSettings.setStoragePath("auto", (GalileoApp) application);
                    }
                    // The default storage path is checked and reset to "auto" on its own,
                    // independently of the current path.
                    SettingDelegate defaultStoragePathSetting = AppSettings.defaultStoragePathSetting;
                    if (ValueChecks.areEqual(AppSettings.readString(defaultStoragePathSetting, appSettings, properties[99]), uri.toString())) {
                        AppSettings.writeString(defaultStoragePathSetting, appSettings, properties[99], "auto");
                    }
                    // Flags 3 release both the read (1) and write (2) grants held for the tree
                    // URI.
                    mainActivity.getContentResolver().releasePersistableUriPermission(uri, 3);
                    ItemAdapter itemAdapter = storagePathFragment.getAdapter();
                    // The whole list is rebuilt from current state rather than removing one row.
                    itemAdapter.items = storagePathFragment.buildStorageItems(mainActivity);
                    itemAdapter.refresh();
                }
                return;
            }
            case 3: {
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
                // Direction 4 deletes. Direction 8 starts a route preview through the location
                // permission request, for bookmarks and tracks only; folders only ever get 4 from
                // getSwipeDirs.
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
                // Items with contents go through the delete confirmation instead of the undo
                // delay. Either way, the row leaves the adapter at once.
                if (collectionItem.hasContents()) {
                    HashSet set = SetUtils.hashSetOf(new ListItem2[]{collectionItem});
                    galileoActivity.confirmDeleteSelection(set, null);
                    itemListAdapter.removeItem(position);
                    return;
                }
                FragmentActivity hostActivity4 = itemListAdapter.owner.getHostActivity();
                MainActivity mainActivity2 = hostActivity4 instanceof MainActivity ? (MainActivity) hostActivity4 : null;
                if (mainActivity2 == null) {
                    return;
                }
                Map map = mainActivity2.pendingRemovals;
                Object item3 = itemListAdapter.items.get(position);
                Objects.requireNonNull(item3);
                ListItem2 removedItem = (ListItem2) item3;
                // A second swipe on an item already in the map does nothing, so one item never has
                // two delayed removals scheduled.
                if (map.containsKey(removedItem)) {
                    return;
                }
                // The removal is committed after a delay so it can still be undone.
                DelayedRemoval delayedRemoval = new DelayedRemoval(mainActivity2, removedItem, itemListAdapter, removedItem, 1);
                Application application2 = mainActivity2.getApplication();
                ((GalileoApp) application2).getMainHandler().postDelayed(delayedRemoval, 4000L);
                // While the item is in the map, getSwipeDirs and getMovementFlags refuse it.
                map.put(removedItem, delayedRemoval);
                itemListAdapter.removeItem(position);
                return;
            }
            default: {
                int itemPosition2 = recyclerViewHolder.getAdapterPosition();
                RoutePointsFragment routePointsFragment = (RoutePointsFragment) obj;
                ListItem item4 = routePointsFragment.getAdapter().getItem(itemPosition2);
                if (item4 != null) {
                    // The row is replaced by its RouteStorageValue from key 20; getMovementFlags
                    // allows the swipe only when that value exists.
                    Object obj4 = item4.values.get(20);
                    RouteStorageValue routeStorageValue = obj4 instanceof RouteStorageValue ? (RouteStorageValue) obj4 : null;
                    if (routeStorageValue != null) {
                        routePointsFragment.getAdapter().replaceItem(itemPosition2, routeStorageValue);
                    }
                }
                return;
            }
        }
    }
}
