package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.garvobex.GalileoPro.R;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.services.MapDownloadService;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's map downloads: follows GLMapManager's download tasks and keeps each running task's
 * progress, which MapDownloadService sums into its notification. The service is started when a
 * download starts and told again on each change, so its notification follows the tasks and goes
 * when the last one finishes. Downloads are asked for by data-set mask (7: map, navigation and
 * elevation data); the service gets one item per data set.
 */
public final class MapDownloadManager implements GLMapManager.StateListener {
    public final GalileoApp app;
    public final LinkedHashMap<GLMapDownloadTask, TaskInfo> progress = new LinkedHashMap<>();

    public MapDownloadManager(GalileoApp app) {
        this.app = app;
        GLMapManager.addStateListener(this);
    }

    private void updateService(boolean start) {
        Intent intent = new Intent(app, MapDownloadService.class);
        if (start) {
            PlatformCompat2.startServiceInForeground(app, intent);
        } else {
            app.startService(intent);
        }
    }

    @Override
    public final void onStartDownloading(GLMapDownloadTask task) {
        progress.put(task, new TaskInfo(task.total, task.downloaded, task.speed, true));
        updateService(true);
    }

    @Override
    public final void onDownloadProgress(GLMapDownloadTask task) {
        progress.put(task, new TaskInfo(task.total, task.downloaded, task.speed, true));
        updateService(false);
    }

    @Override
    public final void onFinishDownloading(GLMapDownloadTask task) {
        progress.remove(task);
        updateService(false);
    }

    @Override
    public final void onStateChanged(GLMapInfo map, int state) {
    }

    /** Downloads the data sets of the map that the mask names; MapDownloadService starts them. */
    public final void startDownload(MainActivity activity, GLMapInfo info, int dataSetMask) {
        ArrayList<MapDownloadItem> items = new ArrayList<>();
        for (int dataSet = 0; dataSet < GLMapInfo.DataSet.COUNT; dataSet++) {
            if ((dataSetMask & (1 << dataSet)) != 0) {
                items.add(new MapDownloadItem(info.getMapID(), dataSet));
            }
        }
        if (items.isEmpty()) {
            return;
        }
        Intent intent = new Intent(app, MapDownloadService.class).putParcelableArrayListExtra("download_tasks", items);
        PlatformCompat2.startServiceInForeground(app, intent);
    }

    /** Stops the map's running downloads of those data sets, or starts them when none runs. */
    public final void toggleDownload(MainActivity activity, GLMapInfo info, int dataSetMask) {
        List<GLMapDownloadTask> tasks = GLMapManager.getDownloadTasks(info.getMapID(), dataSetMask);
        if (tasks == null) {
            startDownload(activity, info, dataSetMask);
            return;
        }
        for (GLMapDownloadTask task : tasks) {
            task.cancel();
        }
    }

    /** Removes the downloaded data sets of the map from the storage. */
    public final void deleteMapData(GLMapInfo info, int dataSetMask) {
        GLMapManager.DeleteDataSets(info, dataSetMask);
    }

    /**
     * Fills the download list's row of the map from the files on the storage (cache) and the
     * running downloads: 11 size on disk, 12 downloaded, 13 total bytes and 14 speed of the running
     * downloads, 15 how many child maps have data on disk (16 holds the map). A map row (type 7) counts
     * all data sets, a part row (type 1, 2 or 4) only its own; a collection counts its child maps.
     */
    public final void updateItem(ListItem item, GLMapInfo info, MapDataCache cache) {
        int dataSetMask = item.type == 7 ? GLMapInfo.DataSetMask.ALL : item.type;
        GLMapInfo[] childMaps = info.getMaps();
        GLMapInfo[] maps = childMaps != null && childMaps.length != 0 ? childMaps : new GLMapInfo[]{info};
        long sizeOnDisk = 0L;
        long downloaded = 0L;
        long total = 0L;
        float speed = 0.0f;
        int mapsWithData = 0;
        for (GLMapInfo map : maps) {
            long mapSize = 0L;
            List<MapDataCache.Entry> entries = cache.getFilesByMapId().get(map.getMapID());
            if (entries != null) {
                for (MapDataCache.Entry entry : entries) {
                    if ((dataSetMaskOf(entry.getPath()) & dataSetMask) != 0) {
                        mapSize += entry.getSize();
                    }
                }
            }
            if (mapSize > 0L) {
                mapsWithData++;
            }
            sizeOnDisk += mapSize;
            List<GLMapDownloadTask> tasks = GLMapManager.getDownloadTasks(map.getMapID(), dataSetMask);
            for (GLMapDownloadTask task : tasks != null ? tasks : List.<GLMapDownloadTask>of()) {
                TaskInfo taskInfo = progress.get(task);
                if (taskInfo != null) {
                    downloaded += taskInfo.downloaded;
                    total += taskInfo.total;
                    speed += taskInfo.speed;
                }
            }
        }
        item.values.put(11, sizeOnDisk);
        item.values.put(12, downloaded);
        item.values.put(13, total);
        item.values.put(14, speed);
        item.values.put(15, childMaps != null && childMaps.length != 0 ? mapsWithData : 0);
    }

    /** The data set a map file belongs to by its extension (as the delete dialog counts them). */
    private static int dataSetMaskOf(String path) {
        int dot = path.lastIndexOf('.');
        String extension = dot >= 0 ? path.substring(dot + 1) : "";
        if (extension.startsWith("rt")) {
            return GLMapInfo.DataSetMask.NAVIGATION;
        }
        if (extension.startsWith("elv")) {
            return GLMapInfo.DataSetMask.ELEVATION;
        }
        return GLMapInfo.DataSetMask.MAP;
    }

    /** One data set of a map to download (DataSet: 0 map, 1 navigation, 2 elevation data), with its size on the server. */
    public static final class DownloadTask {
        public final GLMapInfo map;
        public final int dataType;
        public final long size;

        public DownloadTask(GLMapInfo map, int dataType, long size) {
            this.map = map;
            this.dataType = dataType;
            this.size = size;
        }
    }

    /** Adds the map's data set of the mask (1, 2 or 4) to the tasks when it is not on the device yet. */
    public static void addDownloads(ArrayList<DownloadTask> tasks, GLMapInfo map, int dataSetMask) {
        if (map.hasState(GLMapInfo.State.NOT_DOWNLOADED, dataSetMask)) {
            tasks.add(new DownloadTask(map, Integer.numberOfTrailingZeros(dataSetMask), map.getSizeOnServer(dataSetMask)));
        }
    }

    /**
     * The notification that downloaded maps have updates: with show, posted while any map has a
     * data set that needs an update ("Update all" and their number; a tap opens the download
     * list); otherwise removed.
     */
    public final void updateUpdateNotification(boolean show) {
        int mapsToUpdate = 0;
        for (GLMapInfo map : GLMapManager.GetChildMaps()) {
            if (map.dataSetsWithState(GLMapInfo.State.NEED_UPDATE) != 0) {
                mapsToUpdate++;
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!show || mapsToUpdate == 0) {
            manager.cancel(UPDATE_NOTIFICATION_ID);
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, GalileoApp.NOTIFICATION_CHANNEL_SILENT);
        builder.setContentTitle(app.getString(R.string.update_all));
        builder.setContentText(String.valueOf(mapsToUpdate));
        builder.setSmallIcon(R.drawable.download_grey);
        builder.setAutoCancel(true);
        AppUtils.setActivityPendingIntent(app, builder, "dlFragment");
        manager.notify(UPDATE_NOTIFICATION_ID, builder.build());
    }

    /** Id of the map updates notification (MapDownloadService's progress notification is 5). */
    public static final int UPDATE_NOTIFICATION_ID = 6;
}
