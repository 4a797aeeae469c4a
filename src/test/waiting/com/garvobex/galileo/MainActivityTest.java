package com.garvobex.galileo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.MapFragment2;

/** The program's start: GalileoApp, then MainActivity with the main map screen in its container. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartShowsTheMapScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof GalileoApp);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.garvobex.GalileoPro.R.id.main_activity_container);
        assertTrue(String.valueOf(shown), shown instanceof MapFragment2);
        assertEquals(shown, activity.mainMapFragment());
    }

    @Test
    public void sendMultipleHandsOnEveryFileOnce() {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> streams = new ArrayList<>();
        streams.add(Uri.parse("content://files/a.gpx"));
        streams.add(Uri.parse("content://files/b.kml"));
        streams.add(Uri.parse("content://files/a.gpx"));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        HashSet<Uri> uris = MainActivity.importedUris(intent);
        assertEquals(2, uris.size());
        assertTrue(MainActivity.importedUris(new Intent(Intent.ACTION_MAIN)).isEmpty());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("https://oauth.example/#access_token=t&state=/api/auth/facebook"));
        assertTrue(MainActivity.importedUris(redirect).isEmpty());
    }
}
