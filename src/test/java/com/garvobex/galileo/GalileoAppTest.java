package com.garvobex.galileo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: Android creates the application that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class GalileoAppTest {
    @Test
    public void manifestStartsGalileoAppWithTheServicesChannel() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof GalileoApp);
        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel("guru_maps_notification_channel_silent");
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }
}
