/*
 * Robolectric tests of start-up: the runner creates the application class that the manifest
 * declares, and the tests check what that creation leaves behind. One test checks a notification
 * channel with low importance, the other a database whose readiness flag is polled until it is
 * set.
 */
package com.garvobex.galileo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import io.realm.kotlin.internal.interop.RealmInterop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DbHelper;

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

    @Test
    public void startOpensTheDatabase() throws InterruptedException {
        // realm-kotlin ships its native library for Linux x86-64 only (none for Linux arm64).
        boolean realmLoads;
        try {
            // Any call into the native layer forces its library to load, so a Throwable here, such
            // as UnsatisfiedLinkError, turns the test into a skip instead of a failure.
            RealmInterop.INSTANCE.realm_get_library_version();
            realmLoads = true;
        } catch (Throwable e) {
            realmLoads = false;
        }
        assumeTrue("realm-kotlin's native library does not load here", realmLoads);
        RuntimeEnvironment.getApplication();
        // Polls up to 500 times at 10 ms, about five seconds. Each round idles the main looper so
        // that start-up work posted there can run and set the flag.
        for (int i = 0; i < 500 && !DbHelper.INSTANCE.getRealmReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(DbHelper.INSTANCE.getRealmReady());
        assertTrue(DbHelper.getRealm().getConfiguration().getPath().endsWith("default.realm"));
    }
}
