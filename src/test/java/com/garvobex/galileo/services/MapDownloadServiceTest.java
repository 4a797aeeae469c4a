package com.garvobex.galileo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A running map download keeps MapDownloadService in the foreground with the download's progress. */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadServiceTest {
    @Test
    public void downloadShowsItsProgressInTheServiceNotification() {
        GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();
        // Common.downloadMap asks GLMapManager for the task; the engine then reports it started.
        GLMapDownloadTask task = GLMapManager.DownloadDataSet(new GLMapInfo(0), 0);
        task.total = 4000;
        task.downloaded = 1000;
        GLMapManager.runDownloadTaskStarted(task);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MapDownloadService.class.getName(), started.getComponent().getClassName());
        MapDownloadService service = Robolectric.buildService(MapDownloadService.class, started).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(250, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(1000, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        GLMapManager.runDownloadTaskFinished(task);
    }
}
