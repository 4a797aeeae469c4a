package unnamed;

import android.content.Intent;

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
        if (tasks.isEmpty()) {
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
}
