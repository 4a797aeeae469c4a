/*
 * Builds the choice behind the download list's Download all button. Each listed item that holds a
 * GLMapInfo in values slot 16 adds download tasks for map, navigation and elevation data to one
 * shared list. A map that has sub-maps is replaced by its sub-maps. Task sizes are summed per data
 * type, and a choice dialog offers one row per type with a nonzero size, plus a combined row when
 * there is more than one. DownloadAllChoice receives the picked tag and filters the same task list
 * with it.
 */
package unnamed;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapInfo;

import java.util.ArrayList;

/**
 * The download list's "Download all" button (moved out of ClickRouter, where it was kind 3): the
 * data sets of the listed maps that are not on the device yet are offered by kind with their
 * sizes; the answer (DownloadAllChoice) downloads the chosen kinds.
 */
public final class DownloadAllAction implements View.OnClickListener {
    public final DownloadMapsFragment fragment;

    public DownloadAllAction(DownloadMapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        DownloadMapsFragment fragment = this.fragment;
        FragmentActivity host = fragment.getHostActivity();
        MainActivity activity;
        if (host instanceof MainActivity) {
            activity = (MainActivity) host;
        } else {
            activity = null;
        }
        if (activity != null) {
            Application application = activity.getApplication();
            // The application must be GalileoApp, or this cast throws.
            MapDownloadManager downloader = ((GalileoApp) application).getDownloadManager();
            ArrayList<MapDownloadManager.DownloadTask> tasks = new ArrayList<>();
            for (ListItem entry : fragment.getItems()) {
                Object value = entry.values.get(16);
                GLMapInfo info;
                if (value instanceof GLMapInfo) {
                    info = (GLMapInfo) value;
                } else {
                    info = null;
                }
                if (info == null) {
                    continue;
                }
                // When sub-maps exist, only their tasks are gathered and the parent's own data is
                // skipped because of the continue.
                GLMapInfo[] maps = info.getMaps();
                if (maps != null && maps.length != 0) {
                    for (GLMapInfo subMap : maps) {
                        // Each call passes one data flag (1, 2 or 4) for the same map into the
                        // shared task list.
                        MapDownloadManager.addDownloads(tasks, subMap, 1);
                        MapDownloadManager.addDownloads(tasks, subMap, 2);
                        MapDownloadManager.addDownloads(tasks, subMap, 4);
                    }
                    continue;
                }
                MapDownloadManager.addDownloads(tasks, info, 1);
                MapDownloadManager.addDownloads(tasks, info, 2);
                MapDownloadManager.addDownloads(tasks, info, 4);
            }
            // dataType 0, 1 and 2 match flags 1, 2 and 4, because DownloadAllChoice tests 1 shl
            // dataType, so each sum belongs to one dialog row. For example, 30 MB of map tasks and
            // 10 MB of elevation tasks give a map row, an elevation row and a 40 MB all row.
            long mapsSize = 0L;
            for (MapDownloadManager.DownloadTask task : tasks) {
                mapsSize += task.dataType == 0 ? task.size : 0L;
            }
            long navigationSize = 0L;
            for (MapDownloadManager.DownloadTask task : tasks) {
                navigationSize += task.dataType == 1 ? task.size : 0L;
            }
            long elevationSize = 0L;
            for (MapDownloadManager.DownloadTask task : tasks) {
                long size;
                if (task.dataType == 2) {
                    size = task.size;
                } else {
                    size = 0L;
                }
                elevationSize += size;
            }
            // Each row's tag is the flag mask DownloadAllChoice receives; a type whose total is
            // zero gets no row.
            ArrayList<DialogItem> options = new ArrayList<>();
            if (mapsSize > 0L) {
                String sizeText = CoordinateFormatter.formatFileSize(mapsSize);
                CharSequence text = activity.getText(R.string.title_download_maps);
                options.add(new DialogItem(text + " (" + sizeText + ")", false, Integer.valueOf(1)));
            }
            if (navigationSize > 0L) {
                String sizeText = CoordinateFormatter.formatFileSize(navigationSize);
                CharSequence text = activity.getText(R.string.download_navigation_data);
                options.add(new DialogItem(text + " (" + sizeText + ")", false, Integer.valueOf(2)));
            }
            if (elevationSize > 0L) {
                String sizeText = CoordinateFormatter.formatFileSize(elevationSize);
                CharSequence text = activity.getText(R.string.download_elevation_data);
                options.add(new DialogItem(text + " (" + sizeText + ")", false, Integer.valueOf(4)));
            }
            // With nothing to download no dialog appears. A single row gets no all row, since it
            // would offer the same set.
            if (!options.isEmpty()) {
                if (options.size() > 1) {
                    String sizeText = CoordinateFormatter.formatFileSize(mapsSize + navigationSize + elevationSize);
                    CharSequence text = activity.getText(R.string.download_all_data);
                    // 7 combines the map, navigation and elevation flags
                    options.add(new DialogItem(text + " (" + sizeText + ")", false, Integer.valueOf(7)));
                }
                // The full task list is handed over; the chosen mask decides which of its tasks
                // start.
                ChoiceDialogKt.showChoiceDialog(activity, null, null, options, new DownloadAllChoice(downloader, activity, tasks));
            }
        }
    }
}
