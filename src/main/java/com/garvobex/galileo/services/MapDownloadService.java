/*
 * Runs map downloads as a foreground service with a progress notification. Each start request
 * carries a list of map and data-set pairs. The service starts a download for each known map that
 * is not already downloading. It then keeps or removes the notification depending on whether the
 * map manager still reports any download tasks. The notification sums size, downloaded bytes and
 * speed over the app download manager's progress map, and onBind returns the same binder instance
 * to every client.
 */
package com.garvobex.galileo.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.os.BundleCompat;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.TaskInfo;
import unnamed.MapDownloadItem;
import unnamed.MapDownloadBinder;
import unnamed.AppUtils;
import unnamed.CoordinateFormatter;
import unnamed.ForegroundNotificationService;

public final class MapDownloadService extends ForegroundNotificationService {
    public static final int defaultFlags = 0;
    public final int foregroundId = 1;
    public final MapDownloadBinder binder = new MapDownloadBinder(this);

    @Override
    public final int getNotificationId() {
        return foregroundId;
    }

    public final Notification buildProgressNotification() {
        GalileoApp app = (GalileoApp) getApplication();
        Map<?, TaskInfo> downloadTasks =
                app.getDownloadManager().progress;

        // Totals are summed across all tasks, so the bar shows combined progress.
        long totalSize = 0;
        long totalDownloaded = 0;
        float totalSpeed = 0;
        for (Map.Entry<?, TaskInfo> taskEntry : downloadTasks.entrySet()) {
            TaskInfo taskInfo = taskEntry.getValue();
            totalSize += taskInfo.total;
            totalDownloaded += taskInfo.downloaded;
            // Skip infinite or NaN speeds
            if (Math.abs(taskInfo.speed) <= Float.MAX_VALUE) {
                totalSpeed += taskInfo.speed;
            }
        }

        // With no tasks the bar is indeterminate. With tasks whose total size is 0, the bar is
        // determinate and stays at 0.
        boolean indeterminate = downloadTasks.isEmpty();
        long downloadProgressMax = 1000L;
        // Progress is per-mille: 250 of 1000 bytes gives 250 * 1000 / 1000 = 250. The product is
        // taken in long before the cast, so large sizes do not overflow an int.
        int downloadProgressCurrent = totalSize > 0
                ? AppUtils.clamp((int) (totalDownloaded * downloadProgressMax / totalSize), 0, 1000)
                : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this, "guru_maps_notification_channel_silent");
        builder.setContentTitle(getString(R.string.downloading));
        builder.setSmallIcon(R.drawable.download_grey);
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(true);
        builder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
        int tintColor = -1;
        builder.setColor(tintColor);
        if (!indeterminate) {
            builder.setProgress((int) downloadProgressMax, downloadProgressCurrent, false);

            String speedStr = CoordinateFormatter.formatFileSize((long) totalSpeed) + "/s";

            if (speedStr.length() > 0) {
                builder.setContentText(speedStr);
            }
        } else {
            builder.setProgress((int) downloadProgressMax, 0, true);
        }

        AppUtils.setActivityPendingIntent(this, builder, "dlFragment");

        Notification notification = builder.build();
        return notification;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Notification 5 is the one onStartCommand posts and onDestroy removes.
        cancelNotifications(new int[]{5});
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        removeNotification(5);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            Log.e("MapDownloadService", "onStartCommand no intent");
            // START_NOT_STICKY means the system will not recreate the service after killing it
            // unless new start intents are pending.
            return Service.START_NOT_STICKY;
        }

        // Posted before the extras are read, so a notification is already showing while new
        // downloads are started.
        addNotification(5, buildProgressNotification());

        Bundle extras = intent.getExtras();

        ArrayList<MapDownloadItem> downloadTasks = null;
        if (extras != null) {
            extras.setClassLoader(MapDownloadItem.class.getClassLoader());
            // API 34 and later use the type-checked getter; older versions fall back to the
            // untyped call.
            if (Build.VERSION.SDK_INT >= 34) {
                downloadTasks = BundleCompat.getParcelableArrayList(extras, "download_tasks", MapDownloadItem.class);
            } else {
                downloadTasks = extras.getParcelableArrayList("download_tasks");
            }
        }
        if (downloadTasks != null) {
            for (MapDownloadItem nextTask : downloadTasks) {
                // The map id and data-set level together identify a download. A map already
                // downloading at that level is skipped, as is an id the map manager does not know.
                int downloadLevel = nextTask.dataSets;
                long mapId = nextTask.mapId;
                GLMapInfo mapInfo = GLMapManager.GetMapWithID(mapId);
                if (mapInfo == null) {
                    Log.e("MapDownloadService", "Map not found " + mapId);
                    continue;
                }
                GLMapDownloadTask mapDLTask =
                        GLMapManager.getDownloadTask(mapId, downloadLevel);
                if (mapDLTask != null) {
                    Log.e("MapDownloadService", "Already downloading " + mapId);
                    continue;
                }
                Common.INSTANCE.downloadMap(mapInfo, downloadLevel);
            }
        }

        List<GLMapDownloadTask> mapDownloadTasks =
                GLMapManager.getMapDownloadTasks();
        // Judged from the map manager's task list after the new downloads start, so the
        // notification goes away when nothing is downloading.
        if (mapDownloadTasks.isEmpty()) {
            removeNotification(5);
        } else {
            addNotification(5, buildProgressNotification());
        }

        return Service.START_NOT_STICKY;
    }

}
