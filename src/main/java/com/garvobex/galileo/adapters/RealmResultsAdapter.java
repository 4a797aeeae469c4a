/*
 * Shows the database's folders and their bookmarks and tracks as one flat list of RecyclerView
 * rows. updateData picks a comparator from the sort type and sorts each folder's children through
 * rebuildSortedItems. It then sorts the folders by the keys copied from their first child and
 * flattens them: in search mode, matching folders come first and all matching children follow
 * them; otherwise each opened folder is followed by its children. Expanding or collapsing a folder
 * inserts or removes its child rows in place. Deletion is delayed: deleteWithDelay posts a
 * runnable on a Handler and records it in pendingRunnables, which turns the row into an undo row
 * until the runnable fires, is cancelled, or finishDeleting runs it. Drag moves swap rows in
 * memory, and writeDataAfterMove stores the new parent folder and rebuilds the list.
 */
package com.garvobex.galileo.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.Formatters;
import com.crashlytics.android.Crashlytics;
import com.selnerex.SelneRex;
import com.selnerex.MapGeoPoint;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public class RealmResultsAdapter extends RecyclerView.Adapter<RealmResultsAdapter.ViewHolder> {

    private MainActivity activity;
    /**
     * Flat row list: each folder row (type 1000) is followed by its shown children, and a folder's
     * children are the non-folder rows up to the next folder row. Every structural change here
     * must be matched by a notify call with the same positions.
     */
    private List<RealmItem> items = new ArrayList<>();
    /**
     * Cached copy of the setting, compared with each folder's uuid to show the default label; it
     * changes only through updateDefaultFolder.
     */
    private String defaultFolderUUID;
    /**
     * Null when no filter is active. While it is non-null, folders use the transient
     * isOpenedForSearch flag instead of the stored opened flag.
     */
    private String searchText;
    /**
     * Set by updateData, which substitutes Recent for null; row binding also switches on it to
     * choose the secondary text.
     */
    private SortType sortType;
    /**
     * One comparator orders both the children inside each folder and the folders themselves.
     */
    private Comparator<RealmItem> comparator;

    /**
     * Items waiting for delayed deletion, mapped to their scheduled runnables; being a key here
     * makes getItemViewType report the undo row type 1003.
     */
    private Map<RealmItem, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Created with no Looper argument, so it posts to the thread that builds the adapter; the
     * delete runnables run there after their delay.
     */
    private Handler handler = new Handler();

    public RealmResultsAdapter(MainActivity activity) {
        super();
        this.activity = activity;

        // The setting is read only here and in updateDefaultFolder, so callers must call that
        // method again after the default folder changes.
        updateDefaultFolder();
    }

    public void updateDefaultFolder() {
        defaultFolderUUID = AppSettings.getDefaultFolderUUID();
    }

    /**
     * Returns -1 when the object is not in the list; callers check for a negative index before
     * using it.
     */
    public int indexOfObject(RealmItem object) {
        return items.indexOf(object);
    }

    /**
     * Inserts the folder's cached sorted children right after its row without checking whether
     * they are already shown, so call it only while the folder is collapsed.
     */
    private void expandItems(int position, boolean notify) {
        RealmItem item = items.get(position);
        if (item instanceof ModelFolder) {
            ModelFolder folder = (ModelFolder) item;
            List<RealmItem> bookmarks = folder.getSortedItems();

            if (bookmarks.size() != 0) {
                // Example: a folder at row 2 with 3 children gets them at rows 3 to 5, and every
                // later row moves down by 3.
                items.addAll(position + 1, bookmarks);
                notifyItemRangeInserted(position + 1, bookmarks.size());
            }

            // Redrawing the folder row lets it switch between the open and closed folder icons.
            if (notify) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Removes the rows after the folder until it has removed as many rows as the folder's sorted
     * item count, or until it reaches the next folder row, whichever comes first.
     */
    private void collapseItems(int position, boolean notify) {
        RealmItem item = items.get(position);
        if (item instanceof ModelFolder) {
            ModelFolder folder = (ModelFolder) item;

            int expectedBookmarks = folder.getSortedItems().size();
            if (expectedBookmarks != 0) {
                int count = 0;
                // The index stays at position + 1 because each removal shifts the next row into
                // that slot.
                while (position + 1 < items.size()) {
                    RealmItem temp = items.get(position + 1);
                    // 1000 is the folder item type
                    if (temp.getType() != 1000) {
                        count++;
                        items.remove(position + 1);
                    } else {
                        break;
                    }
                    // Example: folder at row 4 with 2 sorted items and children at rows 5 and 6
                    // removes exactly those two rows, then sends one range notification starting
                    // at row 5 with count 2.
                    if (count >= expectedBookmarks) {
                        break;
                    }
                }
                if (count != 0) {
                    notifyItemRangeRemoved(position + 1, count);
                }
            }

            if (notify) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Counts the consecutive non-folder rows after index. The result is 0 when the folder is
     * collapsed, when it is the last row, or when the next row is a folder.
     */
    private int countChilds(int index) {
        int count = 0;
        int tempIndex = index + 1;

        while (tempIndex < items.size()) {
            RealmItem temp = items.get(tempIndex++);
            if (temp.getType() != 1000) {
                count++;
            } else {
                break;
            }
        }

        return count;
    }

    /**
     * Keeps the current sort. A null or empty text clears the search, because updateData filters
     * only on a non-empty string.
     */
    public void updateSearchText(String searchText) {
        updateData(sortType, searchText);
    }

    /**
     * Keeps the current search text while changing only the order.
     */
    public void updateData(SortType sortType) {
        updateData(sortType, searchText);
    }

    /**
     * Merges bookmarks and then tracks into a new list and sorts it with the current comparator,
     * so comparator must already be set. The result is cached on the folder, and the first child's
     * sort keys are copied onto the folder so that folders sort by their top child.
     */
    private void rebuildSortedItems(ModelFolder folder) {
        List<RealmItem> sortedItems = new ArrayList<>();
        sortedItems.addAll(folder.getBookmarks());
        sortedItems.addAll(folder.getTracks());

        // For Nearest, each bookmark's distance is measured from the last GPS fix, or from the
        // saved map center when there is no fix.
        if (this.sortType == SortType.Nearest) {
            Location currentLocation = ((GalileoApp) activity.getApplication()).getGpsTracker().getLastLocation();
            MapGeoPoint mapCenter;

            if (currentLocation != null) {
                mapCenter = new MapGeoPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
            } else {
                mapCenter = new MapGeoPoint(AppSettings.getMapCenter());
            }

            // This one point is overwritten for each bookmark; each distance is computed and
            // stored before the next overwrite.
            MapGeoPoint geoPoint = new MapGeoPoint();

            for (RealmItem item : sortedItems) {
                // 1001 is a bookmark, 1002 is a track
                if (item.getType() == 1001) {
                    ModelBookmark bookmark = (ModelBookmark) item;
                    geoPoint.lat = bookmark.getLatitude();
                    geoPoint.lon = bookmark.getLongitude();
                    double distance = SelneRex.distanceInMeters(mapCenter, geoPoint);
                    bookmark.setSortDistance(distance);
                } else if (item.getType() == 1002) {
                    ModelTrack track = (ModelTrack) item;
                    // Tracks get no position here; their sort distance is set to 0.0.
                    track.setSortDistance(0.0);
                }
            }
        }

        Collections.sort(sortedItems, comparator);

        // An empty folder falls back to its own date and to Double.MAX_VALUE as its distance.
        // Example: under Nearest, a folder with no children takes the largest possible distance.
        folder.setSortDate(sortedItems.size() == 0 ? folder.getDate() : sortedItems.get(0).getSortDate());
        folder.setSortDistance(sortedItems.size() == 0 ? Double.MAX_VALUE : sortedItems.get(0).getSortDistance());
        folder.setSortedItems(sortedItems);
    }

    /**
     * Rebuilds items from scratch. It sets the comparator and sort type first, because
     * rebuildSortedItems and the folder sort below both read them.
     */
    private void updateData(SortType sortType, String filter) {
        sortType = sortType == null ? SortType.Recent : sortType;
        switch (sortType) {
            case Alphabet:
                comparator = new DBHelper.AlphabetComparator();
                break;
            case Nearest:
                comparator = new DBHelper.NearestComparator();
                break;
            case Recent:
                comparator = new DBHelper.TimestampComparator();
                break;
            default:
                break;
        }
        this.sortType = sortType;

        GalileoApp app = (GalileoApp) activity.getApplication();
        RealmResults<ModelFolder> realmResults = app.getDbHelper().getAllFolders();
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        List<RealmItem> folders = new ArrayList<>();
        // Each folder's children are re-sorted, and its search-open flag is reset, so every
        // rebuild starts a search with all folders collapsed.
        for(ModelFolder folder: realmResults) { // with sorted bookmarks.

            rebuildSortedItems(folder);
            folder.setOpenedForSearch(false);

            // add folder
            folders.add(folder);
        }

        // Folders are ordered by the sort date or distance that rebuildSortedItems copied from
        // their first child.
        Collections.sort(folders, comparator);

        // searchText is stored only for a non-empty filter; an empty string is treated like null
        // and leaves search mode.
        if (filter != null && filter.length() != 0) {
            List<RealmItem> filteredBookmarks = new ArrayList<>();
            searchText = filter;

            for (RealmItem item : folders) {
                ModelFolder folder = (ModelFolder) item;

                // Folders and children are matched separately. Matching children are listed after
                // all matching folders, in folder order, so a matching child does not have to sit
                // under its own folder row.
                if (matchesToSearch(folder, searchText)) {
                    items.add(folder);
                }

                List<RealmItem> bookmarks = folder.getSortedItems();
                for (RealmItem bookmark: bookmarks) {
                    if (matchesToSearch(bookmark, searchText)) {
                        filteredBookmarks.add(bookmark);
                    }
                }
            }

            items.addAll(filteredBookmarks);
        } else {
            // Outside search mode, the stored opened flag of each folder decides whether its
            // children are shown.
            searchText = null;

            for (RealmItem item : folders) {
                ModelFolder folder = (ModelFolder) item;
                items.add(folder);
                List<RealmItem> bookmarks = folder.getSortedItems();

                if (bookmarks.size() != 0 && folder.getOpened()) {
                    items.addAll(bookmarks);
                }
            }
        }

        // The whole list was replaced, so every row is rebound rather than given ranged
        // notifications.
        notifyDataSetChanged();
    }

    /**
     * Removes a row from the list only, not from the database. For a folder it also removes the
     * following child rows. Example: a folder at row 3 with two shown children removes rows 3 to 5
     * and notifies a range starting at row 3 with count 3.
     */
    public void removeItemAt(int position) {
        RealmItem item = items.get(position);
        items.remove(position);

        int itemsCount = 1;
        if (ModelFolder.class.isInstance(item)) {
            // position stays fixed because each removal shifts the next row into it.
            while (position < items.size()) {
                RealmItem temp = items.get(position);
                if (temp.getType() != 1000) {
                    itemsCount++;
                    items.remove(position);
                } else {
                    break;
                }
            }
        } else {
            // For a child, it is also dropped from the cached sorted items of the nearest folder
            // above, so later expand and collapse counts match the shown rows.
            for (int i = position - 1; i >= 0; i--) {
                RealmItem temp = items.get(i);
                if (temp instanceof ModelFolder) {
                    ModelFolder folder = (ModelFolder) temp;
                    folder.getSortedItems().remove(item);
                    break;
                }
            }
        }

        notifyItemRangeRemoved(position, itemsCount);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so a row's id changes whenever rows are inserted, removed or moved.
        return i;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
    }

    /**
     * A row waiting for deletion reports type 1003 so it is drawn with the undo layout; other rows
     * report their model's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position != RecyclerView.NO_POSITION) {
            RealmItem item = items.get(position);
            // Если объект помечен на удаление, то подменяем им типом для показа плашки удаления
            if (pendingRunnables.containsKey(item)) {
                return 1003;
            }
        }

        return items.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // pos receives the view type from getItemViewType. Unknown types fall back to the bookmark
        // layout.
        switch (pos) {
            case 1000:
                return new FolderViewHolder(inflate(R.layout.item_folder, viewGroup));
            case 1002:
            case 1001:
                return new BookmarkViewHolder(inflate(R.layout.item_bookmark, viewGroup));
            case 1003:
                return new UndoViewHolder(inflate(R.layout.item_undo, viewGroup));
            default:
                return new BookmarkViewHolder(inflate(R.layout.item_bookmark, viewGroup));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder itemHolder, int position) {
        itemHolder.updateUI(position);
    }

    /**
     * Falls back to a full rebuild when a changed folder is not in the list, or when its shown
     * child count is non-zero and differs from its sorted item count. Otherwise only the rows of the
     * changed items are redrawn.
     */
    public void notifyObjectsChanged(List items) {
        // Если изменилась какая-нибудь папка
        boolean folderChanged = false;
        // The parameter items shadows the field, so this loop walks the changed objects, while
        // indexOfObject still searches the adapter's row list.
        Iterator i = items.iterator();
        while(i.hasNext()) {
            Object o = i.next();
            if (ModelFolder.class.isInstance(o)) {
                ModelFolder folder = (ModelFolder) o;
                // Если папка не найдена в списке - надо переделать весь список
                int folderIndex = indexOfObject((RealmItem) folder);
                if (folderIndex < 0) {
                    folderChanged = true;
                    break;
                }

                // Refreshes the folder's cached children before comparing counts; expandItems and
                // collapseItems later read the same cache.
                rebuildSortedItems(folder);
                // Example: a folder showing 3 children that now has 4 sorted items forces a full
                // rebuild. A collapsed folder shows 0 children and never triggers it.
                int previouslyShownBookmarks = countChilds(folderIndex);
                // Число закладок в папке тоже поменялось
                if (previouslyShownBookmarks != 0 && previouslyShownBookmarks != folder.getSortedItems().size()) {
                    folderChanged = true;
                    break;
                }
            }
        }

        if (folderChanged) {
            // The full rebuild keeps the current sort and search text.
            updateData(this.sortType, this.searchText);
        } else {
            // Objects that are not in the row list, such as children of collapsed folders, are
            // skipped.
            i = items.iterator();
            while(i.hasNext()) {
                RealmItem item = (RealmItem) i.next();
                int position = indexOfObject(item);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Besides the order, the sort type picks each child row's secondary text: a date, a distance
     * or the description.
     */
    public enum SortType {
        Recent,
        Nearest,
        Alphabet
    }

    /**
     * Set only for large folder deletes and dismissed by the completion callback.
     */
    private ProgressDialog removingProgress;

    /**
     * Deletes from the database by model type, then drops any pending entry for the item. Folders
     * with more than 100 children show a blocking progress dialog and rebuild the list when
     * deletion finishes. Example: 60 bookmarks plus 50 tracks is 110 and shows the dialog, while
     * exactly 100 does not.
     */
    private void deleteItem(RealmItem item) {
        DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
        if (item instanceof ModelBookmark) {
            dbHelper.deleteBookmark((ModelBookmark) item);
        } else if (item instanceof ModelTrack) {
            dbHelper.deleteTrack((ModelTrack) item);
        } else if (item instanceof ModelFolder) {
            ModelFolder folder = (ModelFolder) item;
            if (folder.getBookmarks().size() + folder.getTracks().size() > 100) {
                removingProgress = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.deleting), true, false);
                dbHelper.deleteFolder((ModelFolder) item, new Runnable() {
                    public void run() {
                        removingProgress.dismiss();
                        updateData(sortType);
                    }
                });
            } else {
                dbHelper.deleteFolder((ModelFolder) item, null);
            }
        }

        // Removing the entry and its queued post keeps a deletion run early by finishDeleting from
        // running again when the delay ends.
        Runnable pendingRemovalRunnable = pendingRunnables.remove(item);
        handler.removeCallbacks(pendingRemovalRunnable);
    }

    /**
     * Runs every pending deletion now instead of waiting for its delay.
     */
    public void finishDeleting() {
        Iterator<Map.Entry<RealmItem, Runnable>> it = pendingRunnables.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<RealmItem, Runnable> entry = it.next();
            // The entry is removed through the iterator before run, because run calls deleteItem,
            // which also removes from pendingRunnables; removing it there while iterating would
            // break the iteration.
            it.remove();
            entry.getValue().run();
            // Removes the delayed post so the same deletion is not run a second time.
            handler.removeCallbacks(entry.getValue());
        }
        Crashlytics.log(Log.INFO, "Galileo_event", "finishDeleting (MyCollections)");
    }

    // Отмена удаления
    private boolean cancelDelete(int position) {
        // Returns true only when a pending delete was cancelled. The click handlers use that
        // result to swallow the click instead of opening the editor or toggling visibility.
        if (position >= 0 && position < items.size()) {
            RealmItem item = items.get(position);
            if (pendingRunnables.containsKey(item)) {
                Runnable pendingRemovalRunnable = pendingRunnables.get(item);
                pendingRunnables.remove(item);
                if (pendingRemovalRunnable != null) {
                    handler.removeCallbacks(pendingRemovalRunnable);
                }
                // With the item no longer pending, the redraw switches the row from the undo
                // layout back to its normal type.
                notifyItemChanged(position);
                return true;
            }
        }

        Crashlytics.log(Log.INFO, "Galileo_event", "cancelDelete (MyCollections)");
        return false;
    }

    private boolean matchesToSearch(RealmItem item, String text) {
        // Case-insensitive substring match on name or description; StringUtils.containsIgnoreCase
        // returns false when either argument is null.
        return StringUtils.containsIgnoreCase(item.getName(), text) ||
                StringUtils.containsIgnoreCase(item.getDescr(), text);
    }

    // Удаление после задержки с возможностью отмены
    public void deleteWithDelay(int position) {
        // item is captured by the dialog listeners and the runnable below, so they act on this
        // object even if rows shift later.
        RealmItem item = items.get(position);

        if (item instanceof ModelFolder) {
            ModelFolder folder = (ModelFolder) item;
            // Folder is not empty - show confirmation dialog
            if (folder.getBookmarks().size() != 0 || folder.getTracks().size() != 0) {
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(activity);
                deleteDialog.setMessage(R.string.warning_collection_delete)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteItem(item);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                int pos = items.indexOf(item);
                                if (pos >= 0) {
                                    notifyItemChanged(pos);
                                }
                            }
                        });
                AlertDialog alertDialog = deleteDialog.create();
                alertDialog.show();

                return;
            }
            Crashlytics.log(Log.INFO, "Galileo_event", "deleteWithDelay (MyCollections)");
        }

        // The check stops a second call for the same item from posting a second runnable.
        if (!pendingRunnables.containsKey(item)) {
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    deleteItem(item);
                }
            };

            // The row becomes an undo row for 3000 ms; the redraw below picks up type 1003 because
            // the item is now in pendingRunnables.
            handler.postDelayed(pendingRemovalRunnable, 3000);
            pendingRunnables.put(item, pendingRemovalRunnable);
            notifyItemChanged(position);
        }
    }

    /**
     * Throws if position is outside the current rows, because the item is read before the lookup.
     */
    public boolean isDeletePending(int position) {
        RealmItem item = items.get(position);
        return pendingRunnables.containsKey(item);
    }

    public boolean move(int fromPosition, int toPosition) {
        // Row 0 can never be a source or target of a move.
        if (fromPosition <= 0 || toPosition <= 0) {
            return false;
        }

        RealmItem item = items.get(fromPosition);
        // Only non-folder rows move. Adjacent swaps shift the rows in between by one. Example:
        // moving 2 to 5 swaps (2,3), (3,4) and (4,5), so the item ends at 5 and the old rows 3 to
        // 5 move up to 2 to 4.
        if (item.getType() != 1000) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        Crashlytics.log(Log.INFO, "Galileo_event", "move (MyCollections)");
        return false;
    }

    /**
     * After a drag ends, finds the nearest folder row above the dropped child and stores it as the
     * child's folder. It then rebuilds the whole list, so the new folder's order and cached
     * children are recomputed. With no folder above, nothing is written, but the list is still
     * rebuilt.
     */
    public void writeDataAfterMove(int layoutPosition) {
        if (layoutPosition < 0 || items.isEmpty()) {
            return;
        }

        RealmItem item = items.get(layoutPosition);
        if (item.getType() != 1000) {
            ModelFolder folder = null;
            for (int i = layoutPosition - 1; i >= 0; i--) {
                RealmItem temp = items.get(i);
                if (temp.getType() == 1000) {
                    folder = (ModelFolder) temp;
                    break;
                }
            }

            if (folder != null) {
                DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
                dbHelper.changeFolder(item, folder);
            }

            updateData(sortType, searchText);
            Crashlytics.log(Log.INFO, "Galileo_event", "writeDataAfterMove (MyCollections)");
        }
    }

    /**
     * Each row type binds its own views from the adapter's current state through updateUI.
     */
    abstract class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void updateUI(int rowPos);
    }

    private class FolderViewHolder extends ViewHolder {

        TextView tvName;
        TextView isDefault;
        ImageView iconFolder;

        FolderViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_item_folder_name);
            isDefault = (TextView) itemView.findViewById(R.id.tv_item_folder_isDefault);
            iconFolder = (ImageView) itemView.findViewById(R.id.iv_item_folder_image);

            ImageButton ibEdit = (ImageButton) itemView.findViewById(R.id.iv_item_folder_choose_checkmark);
            ibEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition returns -1 while the holder has no position, so each click
                    // handler checks it first.
                    int pos = getLayoutPosition();
                    // The edit button first cancels a pending delete on this row and opens the
                    // editor only when there was none.
                    if (pos >= 0 && !cancelDelete(pos)) {
                        activity.showEditFragment(items.get(pos));
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getLayoutPosition();
                    if (pos >= 0) {
                        RealmItem item = items.get(pos);
                        if (item instanceof ModelFolder) {
                            ModelFolder folder = ((ModelFolder) item);
                            // A folder that is no longer valid in Realm is ignored.
                            if (!folder.isValid()) {
                                return;
                            }

                            // In search mode, only the transient flag flips. Otherwise, the stored
                            // opened flag is changed inside a database task.
                            if (searchText != null) {
                                folder.setOpenedForSearch(!folder.isOpenedForSearch());
                            } else {
                                DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
                                dbHelper.modifyObjects(new DBObjectsTask() {
                                    @Override
                                    public List run(Realm realm) {
                                        folder.setOpened(!folder.getOpened());

                                        return Collections.singletonList((RealmItem) folder);
                                    }
                                });
                            }

                            // The rows are then expanded or collapsed to match the new flag.
                            boolean isOpened = searchText != null ? folder.isOpenedForSearch() : folder.getOpened();
                            if (isOpened) {
                                expandItems(pos, true);
                            } else {
                                collapseItems(pos, true);
                            }
                        }
                    }
                }
            });
        }

        public void updateUI(int rowPos) {
            // The folder is looked up by getLayoutPosition, not by the rowPos argument.
            ModelFolder folder = (ModelFolder) items.get(getLayoutPosition());
            if (!folder.isValid()) {
                return;
            }

            boolean isOpened = searchText != null ? folder.isOpenedForSearch() : folder.getOpened();
            iconFolder.setImageResource(isOpened ? R.drawable.folder_open : R.drawable.folder);

            tvName.setText(folder.getDisplayName(activity.getResources()));

            isDefault.setText(activity.getResources().getString(R.string.collection_default));
            // The default label is shown only on the folder whose uuid equals the cached
            // defaultFolderUUID.
            isDefault.setVisibility(folder.getUuid().equals(defaultFolderUUID) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both bookmarks and tracks use this holder, so binding branches on the model class.
     */
    private class BookmarkViewHolder extends ViewHolder {

        TextView tvName;
        TextView date;
        ImageView icon;

        BookmarkViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_item_title);
            date = (TextView) itemView.findViewById(R.id.tv_item_date);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);

            ImageButton ibEdit = (ImageButton) itemView.findViewById(R.id.ib_bookmark_info);
            ibEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getLayoutPosition();
                    if (pos >= 0 && !cancelDelete(pos)) {
                        activity.showEditFragment(items.get(pos));
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getLayoutPosition();
                    // A tap toggles the visibility of a bookmark or track through a database task,
                    // unless the tap cancelled a pending delete. An invalid object leaves task
                    // null, and nothing is written.
                    if (pos >= 0 && !cancelDelete(pos)) {
                        if (pos < items.size()) {
                            final RealmItem item = items.get(pos);
                            DBObjectsTask task = null;

                            if (item instanceof ModelBookmark) {
                                final ModelBookmark bookmark = ((ModelBookmark) item);

                                if (bookmark.isValid()) {
                                    task = new DBObjectsTask() {
                                        @Override
                                        public List run(Realm realm) {
                                            bookmark.setVisible(!bookmark.getVisible());

                                            return Collections.singletonList((RealmItem) bookmark);
                                        }
                                    };
                                }
                            } else if (item instanceof ModelTrack) {
                                final ModelTrack track = ((ModelTrack) item);

                                if (track.isValid()) {
                                    task = new DBObjectsTask() {
                                        @Override
                                        public List run(Realm realm) {
                                            track.setVisible(!track.getVisible());

                                            return Collections.singletonList((RealmItem) track);
                                        }
                                    };
                                }
                            }

                            if (task != null) {
                                DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
                                dbHelper.modifyObjects(task);
                            }
                        }
                    }

                }
            });
        }

        public void updateUI(int rowPos) {
            final RealmItem item = items.get(rowPos);
            if (!item.isValid()) {
                return;
            }

            tvName.setText(item.getDisplayName(activity.getResources()));
            // The secondary text follows the sort type: date for Recent, distance for Nearest,
            // description for Alphabet.
            switch (sortType) {
                case Recent:
                    date.setText(Formatters.formatDate(activity.getResources(), item.getSortDate()));
                    break;
                case Nearest:
                    date.setText(Formatters.formatDistance(activity.getResources(), item.getSortDistance()));
                    break;
                case Alphabet:
                    date.setText(item.getDescr());
                    break;
            }

            // The secondary line is hidden when its text is empty, for example an empty
            // description under Alphabet.
            date.setVisibility(date.getText().length() != 0 ? View.VISIBLE : View.GONE);

            if (item instanceof ModelBookmark) {
                ModelBookmark bookmark = ((ModelBookmark) item);
                // The category image is drawn with the bookmark's visibility flag, and the name
                // color also reflects visibility.
                icon.setImageBitmap(BookmarkCategories.imageForCategory((GalileoApp) activity.getApplication(), bookmark.getCategory(), bookmark.getVisible(), 0.5f));

                if (bookmark.getVisible()) {
                    tvName.setTextColor(ContextCompat.getColor(activity, R.color.primary_text));
                } else {
                    tvName.setTextColor(ContextCompat.getColor(activity, R.color.secondary_text));
                }
            } else if (item instanceof ModelTrack) {
                ModelTrack track = ((ModelTrack) item);

                if (track.getVisible()) {
                    // Color types 1 and 2 use the gradient drawable with no tint. Any other type
                    // tints the plain track icon with the fallback color after Common.ABGRtoARGB
                    // converts it.
                    switch (Common.getTrackColorType(track.getColor())) {
                        case 1:
                        case 2:
                            // Holders are recycled, so a tint left by an earlier bind must be
                            // cleared before the gradient is shown.
                            icon.clearColorFilter();
                            icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.track_gradient));
                            break;
                        case 0:
                        default:
                            int color = Common.getTrackFallbackColor(track.getColor());
                            color = Common.ABGRtoARGB(color);

                            icon.setColorFilter(color);
                            icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.track));
                            break;
                    }

                    tvName.setTextColor(ContextCompat.getColor(activity, R.color.primary_text));
                } else {
                    // A hidden track is drawn untinted, with the name in the secondary text color;
                    // the tint is cleared for the same recycling reason.
                    icon.clearColorFilter();
                    icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.track));

                    tvName.setTextColor(ContextCompat.getColor(activity, R.color.secondary_text));
                }
            }
        }
    }

    /**
     * Rows waiting for deletion use this holder. Its layout is not bound to the item, so updateUI
     * does nothing.
     */
    private class UndoViewHolder extends ViewHolder {

        UndoViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row cancels the pending delete; cancelDelete ignores a
                    // position of -1 or one out of range.
                    cancelDelete(getLayoutPosition());
                }
            });
        }

        public void updateUI(int rowPos) {
        }
    }
}
