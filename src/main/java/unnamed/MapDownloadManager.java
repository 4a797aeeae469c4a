package unnamed;

import android.content.Intent;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.services.MapDownloadService;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;

import java.util.LinkedHashMap;

/**
 * The app's map downloads: follows GLMapManager's download tasks and keeps each running task's
 * progress, which MapDownloadService sums into its notification. The service is started when a
 * download starts and told again on each change, so its notification follows the tasks and goes
 * when the last one finishes.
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
}
