/*
 * Lets a granted document-tree folder be swiped out of the storage list. getSwipeDirs enables the
 * swipe only for tree rows not yet in the activity's pendingRemovals. onSwiped re-reads the row
 * and points any storage or backups setting that names the tree back to "auto". It then gives up
 * the persisted uri permission and rebuilds the adapter's items.
 */
package unnamed;

import android.app.Application;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapDocumentTreeStorage;

/**
 * Swipe of the storage folder list (StoragePathFragment); SwipeCallbackMain's variant 2, moved to
 * its own class. A swiped document-tree folder is removed from the list of storages.
 */
public final class StoragePathSwipeCallback extends TouchCallbackBase {

    public final MainActivity activity;
    public final StoragePathFragment target;

    public StoragePathSwipeCallback(MainActivity activity, StoragePathFragment fragment) {
        super(0, 4, activity, R.drawable.ic_show);
        this.activity = activity;
        this.target = fragment;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder recyclerViewHolder) {
        // The row is looked up by its current position on each call, so the rule follows the
        // adapter's present items.
        ListItem item = ((StoragePathFragment) this.target).getAdapter().getItem(recyclerViewHolder.getPosition());
        Object obj;
        if (item != null) {
            obj = item.values.get(16);
        } else {
            obj = null;
        }
        // 4 is ItemTouchHelper's LEFT, so tree rows can be swiped leftwards only; a null item, a
        // file or "auto" row, or one already waiting in pendingRemovals gets 0 and cannot be
        // swiped.
        if ((obj instanceof GLMapDocumentTreeStorage) && !this.activity.pendingRemovals.containsKey(item)) {
            return 4;
        }
        return 0;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder recyclerViewHolder, int direction) {
        Object obj = this.target;
        StoragePathFragment storagePathFragment = (StoragePathFragment) obj;
        ListItem item2 = storagePathFragment.getAdapter().getItem(recyclerViewHolder.getPosition());
        Object obj3 = item2 != null ? item2.values.get(16) : null;
        GLMapDocumentTreeStorage gLMapDocumentTreeStorage = obj3 instanceof GLMapDocumentTreeStorage ? (GLMapDocumentTreeStorage) obj3 : null;
        // A row that is no longer a tree at swipe time is left as it is.
        if (gLMapDocumentTreeStorage == null) {
            return;
        }
        FragmentActivity hostActivity2 = storagePathFragment.getHostActivity();
        MainActivity mainActivity = hostActivity2 instanceof MainActivity ? (MainActivity) hostActivity2 : null;
        // Without a MainActivity host, the settings, the permission and the list all stay
        // unchanged.
        if (mainActivity != null) {
            Uri uri = gLMapDocumentTreeStorage.treeUri;
            AppSettings appSettings = AppSettings.INSTANCE;
            DevOption[] properties = AppSettings.settingDescriptors;
            // Fall back to automatic storage if the removed folder was selected.
            if (ValueChecks.areEqual(appSettings.getStoragePath(), uri.toString())) {
                Application application = mainActivity.getApplication();
                AppSettings.setStoragePath("auto", (GalileoApp) application);
            }
            // The backups path is checked and reset to "auto" on its own, independently of the
            // current path.
            DevOptionKey defaultStoragePathSetting = AppSettings.backupsPath;
            if (ValueChecks.areEqual(AppSettings.getString(defaultStoragePathSetting, appSettings, properties[99]), uri.toString())) {
                AppSettings.setString(defaultStoragePathSetting, appSettings, properties[99], "auto");
            }
            // Released after the settings are reset, so no stored path still names the tree once
            // its read and write grant (flags 1 and 2) is gone.
            mainActivity.getContentResolver().releasePersistableUriPermission(uri, 3);
            ItemAdapter itemAdapter = storagePathFragment.getAdapter();
            // The items are rebuilt from the fragment and the adapter refreshed, so the list shows
            // the storages as they are after the release.
            itemAdapter.items = storagePathFragment.buildStorageItems(mainActivity);
            itemAdapter.refresh();
        }
        return;
    }
}
