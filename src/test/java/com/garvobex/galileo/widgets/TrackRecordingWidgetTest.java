/*
 * Creates a large recording widget through Robolectric's AppWidgetManager shadow and hands its
 * provider an update broadcast carrying recording extras. The test then reads the views the
 * provider built, with length shown in kilometres and time as minutes and seconds.
 */
package com.garvobex.galileo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget shows what LocationService broadcasts about the recording. */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordingWidgetTest {
    @Test
    public void largeWidgetShowsTheRecordingFromTheServiceBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(TrackRecordingWidgetProviderLarge.class, R.layout.widget_track_recording_large);

        // The broadcast LocationService.updateWidgets sends while a track is recorded.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra("track_is_recording", true)
                .putExtra("track_length", 1234.5)
                .putExtra("track_time", 125.0)
                .putExtra("track_speed", 2.5)
                .putExtra("track_altitude", 150.0)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        // onReceive is called directly, so the views are updated before the next line reads them.
        new TrackRecordingWidgetProviderLarge().onReceive(app, update);

        View view = widgets.getViewFor(id);
        assertEquals("1.23", text(view, R.id.tripLength));
        assertEquals(app.getString(R.string.km), text(view, R.id.tripLengthUnits));
        assertEquals("9.00", text(view, R.id.tripSpeed));
        assertEquals("2:05", text(view, R.id.tripTime));
        assertNotNull(text(view, R.id.tripHeight));
        // While recording, the button shows the ic_rec_white drawable.
        assertEquals(R.drawable.ic_rec_white,
                shadowOf(((android.widget.ImageView) view.findViewById(R.id.button_icon)).getDrawable()).getCreatedFromResId());
    }

    private static String text(View root, int id) {
        // Throws if no view has that id or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
