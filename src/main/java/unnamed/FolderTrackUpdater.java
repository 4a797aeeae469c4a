/*
 * Collects Realm change notifications for the collections screen and applies them to an
 * ItemListAdapter. The stage fixed at construction picks the handler: a single folder's object
 * changes, the folder list, the track list, a list kept as latestResults, or any other list that
 * only needs refiltering. The folder and track handlers mirror each result into the adapter's
 * folders or tracks list, then either patch the visible items row by row with item-level insert,
 * remove and change notifications, or rebuild and refilter. Every initial result lowers
 * adapter.loadState by one, and the folder handler raises it again for each per-folder coroutine
 * it launches. Folder-list emissions also cancel and replace the coroutines started for the
 * previous folder list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.models.TrackItem;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

import io.realm.kotlin.types.RealmObject;

import io.realm.kotlin.Realm;
import io.realm.kotlin.notifications.DeletedObject;
import io.realm.kotlin.notifications.InitialObject;
import io.realm.kotlin.notifications.InitialResults;
import io.realm.kotlin.notifications.PendingObject;
import io.realm.kotlin.notifications.ResultsChange;
import io.realm.kotlin.notifications.SingleQueryChange;
import io.realm.kotlin.notifications.UpdatedObject;
import io.realm.kotlin.notifications.UpdatedResults;
import io.realm.kotlin.query.RealmResults;
import io.realm.kotlin.query.RealmScalarNullableQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.fragment.app.FragmentActivity;

public final class FolderTrackUpdater implements FlowCollector {
    /**
     * Filter query passed to filterItems and tested against new entries through matchesQuery.
     */
    public final String key;
    /**
     * Fragment whose filterItems, updateTitle and backPressedDefault react to changes.
     */
    public final MyCollectionsFragment host;
    /**
     * Shared adapter state: the unfiltered folders and tracks lists, the filtered items list, the
     * comparator, the loadState counter and the registered jobs.
     */
    public final ItemListAdapter state;
    /**
     * Chooses the branch of emit and is fixed for the collector's lifetime; 0 to 3 have their own
     * branches and any other value takes the default branch.
     */
    public final int stage;
    /** Stage 1: the per-folder jobs started for the folder list's last result. */
    public final ArrayList folderJobs = new ArrayList();

    /**
     * The two constructors set the same four fields and differ only in parameter order.
     */
    public FolderTrackUpdater(ItemListAdapter adapter, String query, MyCollectionsFragment frag, int index) {
        stage = index;
        state = adapter;
        key = query;
        host = frag;
    }

    public FolderTrackUpdater(ItemListAdapter adapter, MyCollectionsFragment frag, String query, int index) {
        stage = index;
        state = adapter;
        host = frag;
        key = query;
    }

    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        switch (this.stage) {
            case 0: {
                // Stage 0 watches one folder object whose title the host shows.
                SingleQueryChange change = (SingleQueryChange) value;
                if (change instanceof InitialObject) {
                    // loadState counts outstanding initial loads. Each initial result removes
                    // one before the list is refiltered, so the counter must drop exactly once per
                    // load.
                    int updatedCount = this.state.loadState - 1;
                    this.state.loadState = updatedCount;
                    this.host.filterItems(this.key);
                    ModelFolder loadedFolder = (ModelFolder) ((InitialObject) change).getObj();
                    this.host.updateTitle(loadedFolder);
                    return kotlin.Unit.INSTANCE;
                } else if (change instanceof UpdatedObject) {
                    ModelFolder updatedFolder = (ModelFolder) ((UpdatedObject) change).getObj();
                    this.host.updateTitle(updatedFolder);
                    return kotlin.Unit.INSTANCE;
                } else if (change instanceof DeletedObject) {
                    // The watched folder was deleted, so the host runs its default back-press
                    // handling.
                    this.host.backPressedDefault();
                    return kotlin.Unit.INSTANCE;
                } else if (change instanceof PendingObject) {
                    // A pending object touches no state, and loadState keeps its value until the
                    // initial object arrives.
                    return kotlin.Unit.INSTANCE;
                } else {
                    // Any other SingleQueryChange subtype goes to ExceptionThrower.raise; the null return only
                    // matters if that call returns.
                    ExceptionThrower.raise();
                    return null;
                }
            }
            case 1: {
                // Stage 1 handles the folder list; mutableItems is the adapter's unfiltered folder
                // list, which is kept in the same order as the Realm results.
                ResultsChange dataSource = (ResultsChange) value;
                ItemListAdapter adapterState = this.state;
                ItemListAdapter notifier = adapterState;
                MyCollectionsFragment hostFragment = adapterState.owner;
                ArrayList mutableItems = adapterState.folders;
                if (dataSource instanceof InitialResults) {
                    List items = dataSource.getList();
                    FragmentActivity hostActivity = hostFragment.getHostActivity();
                    // The folder list is rebuilt only while hosted by MainActivity. loadState
                    // is still decremented below, so the counter stays balanced when the list is
                    // left untouched.
                    Activity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                    if (mainActivity != null) {
                        // Rebuilt from scratch so that mutableItems matches the result order
                        // exactly, which the per-folder loop below relies on when it reads entries
                        // by index.
                        mutableItems.clear();
                        Iterator bookmarks = items.iterator();
                        while (bookmarks.hasNext()) {
                            ModelFolder folder = (ModelFolder) (RealmObject) bookmarks.next();
                            mutableItems.add(new FolderItem(folder));
                        }
                    }
                    adapterState.loadState--;
                    this.host.filterItems(this.key);
                } else if (dataSource instanceof UpdatedResults) {
                    // Updates are applied only while hosted by MainActivity; otherwise neither
                    // mutableItems nor visibleItems changes.
                    UpdatedResults changeEvent = (UpdatedResults) dataSource;
                    UpdatedResults move = changeEvent;
                    List results = changeEvent.getList();
                    ArrayList visibleItems = adapterState.items;
                    FragmentActivity hostActivity = hostFragment.getHostActivity();
                    Activity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                    if (mainActivity != null) {
                        // Realm reports deletions as indices into the previous list, and
                        // insertions and changes as indices into the new list.
                        int[] changed = (int[]) move.getChanges();
                        int[] addedOrChanged = (int[]) move.getInsertions();
                        int[] removedOrChanged = (int[]) move.getDeletions();
                        int totalUuids = addedOrChanged.length + removedOrChanged.length + changed.length;
                        // Small change sets are applied item by item, large ones rebuild the list
                        if (totalUuids < 300) {
                            // Deletions run from the highest index down, so each removal leaves
                            // lower indices valid. With deletions [1, 3] on [a, b, c, d], removing
                            // 3 and then 1 leaves [a, c]; ascending order would remove b and then
                            // find index 3 past the end of a three-item list.
                            int index = removedOrChanged.length - 1;
                            while (index >= 0) {
                                int next = index - 1;
                                int i = removedOrChanged[index];
                                ListItem2 listEntry = (ListItem2) mutableItems.get(i);
                                mutableItems.remove(i);
                                // The removed entry is also dropped from the filtered list if it
                                // was visible, and the removal is notified at its filtered
                                // position.
                                int filterIndex = visibleItems.indexOf(listEntry);
                                if (filterIndex >= 0) {
                                    visibleItems.remove(filterIndex);
                                    notifier.notifyItemRemoved(filterIndex);
                                }
                                index = next;
                            }
                            // Insertions are applied after all deletions, at each reported index,
                            // which brings mutableItems back into line with results.
                            for (int idx3 : addedOrChanged) {
                                // Each inserted result is wrapped in a new FolderItem and placed
                                // in the unfiltered list whether or not it matches the query.
                                ModelFolder addedItem = (ModelFolder) (RealmObject) results.get(idx3);
                                ListItem2 newEntry = new FolderItem(addedItem);
                                mutableItems.add(idx3, newEntry);
                                if (newEntry.matchesQuery(this.key)) {
                                    // visibleItems must already be sorted by the comparator. A
                                    // miss returns minus the insertion point minus one, so -3
                                    // becomes position 2 and the sort order is kept.
                                    int insert = Collections.binarySearch(visibleItems, newEntry, adapterState.comparator);
                                    if (insert < 0) insert = (-insert) - 1;
                                    visibleItems.add(insert, newEntry);
                                    notifier.notifyItemInserted(insert);
                                }
                            }
                            for (int idx2 : changed) {
                                // The existing wrapper is updated in place rather than replaced,
                                // so the same object is still found in visibleItems and only its
                                // row is notified.
                                RealmObject newRealmObj = (RealmObject) results.get(idx2);
                                ListItem2 existingItem = (ListItem2) mutableItems.get(idx2);
                                existingItem.copyFrom((RealmItem) newRealmObj);
                                // Bookmark entries get their distance recomputed from the last
                                // known device location, or from the saved map center when no
                                // location has been recorded.
                                if (existingItem instanceof BookmarkItem) {
                                    Application app = mainActivity.getApplication();
                                    MapGeoPoint centerPoint;
                                    LocationHolder locator = ((GalileoApp) app).locationService().lastLocation;
                                    if (locator != null) {
                                        Location loc = locator.location;
                                        centerPoint = new MapGeoPoint(loc.getLatitude(), loc.getLongitude());
                                    } else {
                                        AppSettings.INSTANCE.getClass();
                                        MapPoint mapCenter = AppSettings.getMapCenter();
                                        centerPoint = new MapGeoPoint(mapCenter);
                                    }
                                    existingItem.distance = centerPoint.distance(
                                        ((BookmarkItem) existingItem).latitude,
                                        ((BookmarkItem) existingItem).longitude);
                                }
                                int idx = visibleItems.indexOf(existingItem);
                                if (idx >= 0) {
                                    adapterState.notifyItemChanged(idx);
                                }
                            }
                            // Row-level updates don't go through filterItems, so the empty-state
                            // view is refreshed here.
                            hostFragment.updateEmptyState();
                        } else {
                            // A large change set rebuilds mutableItems, then refilters the
                            // visible list.
                            mutableItems.clear();
                            Iterator refreshed = results.iterator();
                            while (refreshed.hasNext()) {
                                ModelFolder item3 = (ModelFolder) (RealmObject) refreshed.next();
                                mutableItems.add(new FolderItem(item3));
                            }
                            this.host.filterItems(this.key);
                        }
                    }
                } else {
                    ExceptionThrower.raise();
                    return null;
                }
                // Runs after both initial and updated results; old jobs are cancelled even when
                // the host is not MainActivity, and in that case no new ones are started.
                Iterable<?> items2 = dataSource.getList();
                // The jobs started for the previous result are replaced by those started below.
                ArrayList jobs = this.folderJobs;
                for (Object job : jobs) {
                    ((Job) job).cancel((CancellationException) null);
                    adapterState.jobs.remove(job);
                }
                jobs.clear();
                FragmentActivity hostActivity = hostFragment.getHostActivity();
                MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (mainActivity != null) {
                    int sortType = AppSettings.INSTANCE.getCollectionsSortType();
                    // Sort type 2 starts no per-folder jobs; type 0 adds two date queries, type 1
                    // adds a bookmark query, and every non-2 type adds a subfolder query.
                    if (sortType != 2) {
                        int itemCounter = 0;
                        Realm realm = DbHelper.INSTANCE.getRealm();
                        for (Object folderObj : items2) {
                            // Guards against the position counter wrapping negative, which raises
                            // a count-overflow error through throwCountOverflow.
                            if (itemCounter < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                            int currentIdx = itemCounter;
                            itemCounter++;
                            ModelFolder folder = (ModelFolder) folderObj;
                            // Reads the wrapper at the same index as the folder, relying on
                            // mutableItems mirroring the order of the results.
                            FolderItem frmFolder = (FolderItem) mutableItems.get(currentIdx);
                            String uuid = folder.getUuid();
                            ArrayList folderIds = new ArrayList();
                            // Fills folderIds with the identifiers that the queries below match
                            // through folderUuid IN $0.
                            FolderContents.addFolder_(realm, uuid, folderIds);
                            String curKey = this.key;
                            if (sortType == 0) {
                                // Raised by two because two jobs start here. For each folder,
                                // loadState rises by the number of jobs launched: three for sort
                                // 0, two for sort 1 and one otherwise.
                                adapterState.loadState += 2;
                                // Takes the newest date among the matching bookmarks; the track
                                // query below does the same for tracks. The two launches differ in
                                // their query and in the last argument, 0 for bookmarks and 1 for
                                // tracks.
                                RealmScalarNullableQuery bookmarkQuery = realm.query(
                                    JvmClassMappingKt.getKotlinClass(ModelBookmark.class),
                                    "folderUuid IN $0",
                                    folderIds).max("date", JvmClassMappingKt.getKotlinClass(Long.class));
                                BooleanFlag okFlag = new BooleanFlag();
                                okFlag.enabled = true;
                                // Jobs run in the view lifecycle scope and are kept in
                                // adapterState.jobs (added after the loop).
                                jobs.add(CoroutineLauncher.launch(LifecycleScopes.asContext(hostFragment.getViewLifecycleOwner()), null, null,
                                    CollectFlowSuspendLambdaKt.collectFlowBlock(bookmarkQuery, frmFolder, adapterState, okFlag, hostFragment, curKey, 0), 3));
                                RealmScalarNullableQuery trackQuery = realm.query(
                                    JvmClassMappingKt.getKotlinClass(ModelTrack.class),
                                    "folderUuid IN $0",
                                    folderIds).max("date", JvmClassMappingKt.getKotlinClass(Long.class));
                                BooleanFlag okFlag2 = new BooleanFlag();
                                okFlag2.enabled = true;
                                jobs.add(CoroutineLauncher.launch(LifecycleScopes.asContext(hostFragment.getViewLifecycleOwner()), null, null,
                                    CollectFlowSuspendLambdaKt.collectFlowBlock(trackQuery, frmFolder, adapterState, okFlag2, hostFragment, curKey, 1), 3));
                            } else if (sortType == 1) {
                                adapterState.loadState++;
                                // Sort type 1 collects the full bookmark results for the folder
                                // ids instead of a maximum date.
                                RealmResults items2_ = realm.query(
                                    JvmClassMappingKt.getKotlinClass(ModelBookmark.class),
                                    "folderUuid IN $0",
                                    folderIds).find();
                                jobs.add(CoroutineLauncher.launch(LifecycleScopes.asContext(hostFragment.getViewLifecycleOwner()), null, null,
                                    new MutationFlowCoroutine(items2_, frmFolder, mainActivity, adapterState, hostFragment, curKey, null), 3));
                            }
                            // Every folder, for any sort type other than 2, also gets a query for
                            // folders whose folderUuid is in folderIds.
                            RealmResults foldersQuery = realm.query(
                                JvmClassMappingKt.getKotlinClass(ModelFolder.class),
                                "folderUuid IN $0",
                                folderIds).find();
                            adapterState.loadState++;
                            jobs.add(CoroutineLauncher.launch(LifecycleScopes.asContext(hostFragment.getViewLifecycleOwner()), null, null,
                                new CollectFlowCoroutine(foldersQuery, adapterState, hostFragment, curKey, null), 3));
                        }
                        // Registered after the loop, so the adapter's job list also holds every
                        // job started for this result.
                        adapterState.jobs.addAll(jobs);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Stage 2 mirrors the track list into adapterState.tracks the same way stage 1
                // mirrors folders, but starts no per-item jobs.
                ResultsChange dataSource = (ResultsChange) value;
                ItemListAdapter notifier = this.state;
                MyCollectionsFragment hostFrag = this.state.owner;
                ArrayList mutableTracks = this.state.tracks;
                if (dataSource instanceof InitialResults) {
                    List items = dataSource.getList();
                    FragmentActivity hostActivity = hostFrag.getHostActivity();
                    if (hostActivity instanceof MainActivity) {
                        mutableTracks.clear();
                        Iterator bookmarks = items.iterator();
                        while (bookmarks.hasNext()) {
                            ModelTrack trackObj = (ModelTrack) (RealmObject) bookmarks.next();
                            mutableTracks.add(new TrackItem(trackObj));
                        }
                    }
                    // Decremented whether or not the list was rebuilt, so each initial load is
                    // counted down exactly once.
                    this.state.loadState--;
                    this.host.filterItems(this.key);
                    return kotlin.Unit.INSTANCE;
                } else if (dataSource instanceof UpdatedResults) {
                    UpdatedResults changeEvent = (UpdatedResults) dataSource;
                    UpdatedResults move = changeEvent;
                    List results = changeEvent.getList();
                    ArrayList visibleItems = this.state.items;
                    FragmentActivity hostActivity = hostFrag.getHostActivity();
                    if (hostActivity instanceof MainActivity) {
                        Activity mainActivity = (MainActivity) hostActivity;
                        int[] changed = (int[]) move.getChanges();
                        int[] addedOrChanged = (int[]) move.getInsertions();
                        int[] removedOrChanged = (int[]) move.getDeletions();
                        int totalUuids = addedOrChanged.length + removedOrChanged.length + changed.length;
                        // Small change sets are applied item by item, large ones rebuild the list
                        if (totalUuids < 300) {
                            // Highest index first, as for folders, so earlier removals don't shift
                            // the indices still to be removed.
                            int index = removedOrChanged.length - 1;
                            while (index >= 0) {
                                int i = index--;
                                int idx = removedOrChanged[i];
                                ListItem2 listEntry = (ListItem2) mutableTracks.get(idx);
                                mutableTracks.remove(idx);
                                int filterIndex = visibleItems.indexOf(listEntry);
                                if (filterIndex >= 0) {
                                    visibleItems.remove(filterIndex);
                                    notifier.notifyItemRemoved(filterIndex);
                                }
                            }
                            // New tracks enter the sorted visible list only when they match the
                            // query.
                            for (int idx3 : addedOrChanged) {
                                ModelTrack added = (ModelTrack) (RealmObject) results.get(idx3);
                                ListItem2 newEntry = new TrackItem(added);
                                mutableTracks.add(idx3, newEntry);
                                if (newEntry.matchesQuery(this.key)) {
                                    int insert = Collections.binarySearch(visibleItems, newEntry, this.state.comparator);
                                    if (insert < 0) insert = (-insert) - 1;
                                    visibleItems.add(insert, newEntry);
                                    notifier.notifyItemInserted(insert);
                                }
                            }
                            for (int diffIdx : changed) {
                                RealmObject changedRealmObj = (RealmObject) results.get(diffIdx);
                                ListItem2 existingItem = (ListItem2) mutableTracks.get(diffIdx);
                                existingItem.copyFrom((RealmItem) changedRealmObj);
                                if (existingItem instanceof BookmarkItem) {
                                    Application app = mainActivity.getApplication();
                                    MapGeoPoint centerPoint;
                                    LocationHolder locator = ((GalileoApp) app).locationService().lastLocation;
                                    if (locator != null) {
                                        Location loc = locator.location;
                                        centerPoint = new MapGeoPoint(loc.getLatitude(), loc.getLongitude());
                                    } else {
                                        AppSettings.INSTANCE.getClass();
                                        MapPoint mapCenter = AppSettings.getMapCenter();
                                        centerPoint = new MapGeoPoint(mapCenter);
                                    }
                                    existingItem.distance = centerPoint.distance(
                                        ((BookmarkItem) existingItem).latitude,
                                        ((BookmarkItem) existingItem).longitude);
                                }
                                int idx = visibleItems.indexOf(existingItem);
                                if (idx >= 0) {
                                    this.state.notifyItemChanged(idx);
                                }
                            }
                            // Refreshes the empty-state view because filterItems isn't called on
                            // this path.
                            hostFrag.updateEmptyState();
                        } else {
                            // Rebuilds mutableTracks, then refilters the visible list.
                            mutableTracks.clear();
                            Iterator refreshed = results.iterator();
                            while (refreshed.hasNext()) {
                                ModelTrack item = (ModelTrack) (RealmObject) refreshed.next();
                                mutableTracks.add(new TrackItem(item));
                            }
                            this.host.filterItems(this.key);
                        }
                    }
                    // An update that arrives while not hosted by MainActivity is ignored, and
                    // mutableTracks stays unchanged.
                    return kotlin.Unit.INSTANCE;
                } else {
                    ExceptionThrower.raise();
                    return null;
                }
            }
            case 3: {
                // Stage 3 stores a copy of every emitted list in latestResults before the type
                // check, so even an unrecognised change updates it.
                ResultsChange dataSource = (ResultsChange) value;
                this.state.latestResults = new ArrayList(dataSource.getList());
                if (dataSource instanceof InitialResults) {
                    int updatedCount = this.state.loadState - 1;
                    this.state.loadState = updatedCount;
                    this.host.filterItems(this.key);
                    return kotlin.Unit.INSTANCE;
                } else if (dataSource instanceof UpdatedResults) {
                    // Updates go through the adapter's refresh(true) instead of filterItems; only
                    // the initial result lowers loadState.
                    this.state.refresh(true);
                    return kotlin.Unit.INSTANCE;
                } else {
                    ExceptionThrower.raise();
                    return null;
                }
            }
            default: {
                // Any other stage only refilters: once on the initial result, which also lowers
                // loadState, and afterwards only when rows were inserted or deleted.
                ResultsChange dataSource = (ResultsChange) value;
                if (dataSource instanceof InitialResults) {
                    int updatedCount = this.state.loadState - 1;
                    this.state.loadState = updatedCount;
                    this.host.filterItems(this.key);
                    return kotlin.Unit.INSTANCE;
                } else if (dataSource instanceof UpdatedResults) {
                    UpdatedResults changesEvent = (UpdatedResults) dataSource;
                    // Pure modifications, with no insertion or deletion ranges, leave the list as
                    // it is; refiltering here goes through the adapter's filterItems rather than
                    // the host's.
                    if (changesEvent.getInsertionRanges().length != 0
                        || changesEvent.getDeletionRanges().length != 0) {
                        this.state.filterItems(this.key);
                    }
                    return kotlin.Unit.INSTANCE;
                } else {
                    ExceptionThrower.raise();
                    return null;
                }
            }
        }
    }
}
