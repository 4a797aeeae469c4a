/*
 * Handles the end of a map list update for a download maps screen. It acts only while the fragment
 * has a view and its host is a MainActivity. It then reloads the list if the update changed it and
 * refreshes the update notification. When a data set state was given, it toggles each child map's
 * data sets in that state.
 */
package unnamed;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapError;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;

/**
 * DownloadMapsFragment's answer to GLMapManager.UpdateMapList (moved out of CallbackDispatcher,
 * where it was kind 8): the list is reloaded when it changed, and with a data set state given, the
 * child maps' data sets in that state are toggled.
 */
public final class MapListUpdated implements GLMapManager.MapListUpdateCallback {
    public final Object arg;
    public final Object target;

    public MapListUpdated(final DownloadMapsFragment target, final Integer arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onFinished(final boolean updated, final GLMapError error) {
        final DownloadMapsFragment downloadMapsFragment = (DownloadMapsFragment) this.target;
        final Integer dataSetState = (Integer) this.arg;
        // A null view means there are no rows to update, so the result is dropped.
        if (downloadMapsFragment.getView() == null) {
            return;
        }
        final FragmentActivity host = downloadMapsFragment.getHostActivity();
        final MainActivity activity;
        if (host instanceof MainActivity) {
            activity = (MainActivity) host;
        } else {
            activity = null;
        }
        if (activity != null) {
            final Application application = activity.getApplication();
            // getClass() throws on a null application before the cast to GalileoApp.
            application.getClass();
            final MapDownloadManager downloadManager = ((GalileoApp)application).getDownloadManager();
            if (updated) {
                downloadMapsFragment.reloadItems();
            }
            // The notification is refreshed whether or not the list changed.
            downloadManager.updateUpdateNotification(true);
            if (dataSetState != null) {
                final GLMapInfo[] infos = GLMapManager.GetChildMaps();
                for (final GLMapInfo info : infos) {
                    // toggleDownload is called for every child map, even when dataSetsWithState
                    // finds none of its data sets in that state.
                    downloadManager.toggleDownload(activity, info, info.dataSetsWithState(dataSetState));
                }
            }
        }
    }
}
