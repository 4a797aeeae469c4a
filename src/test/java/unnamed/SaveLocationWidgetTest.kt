package unnamed

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.location.Location
import android.os.Looper
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.widgets.TrackRecordingWidgetProviderLarge
import io.realm.kotlin.internal.interop.RealmInterop
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The large widget's "Save current location": MainActivity bookmarks the last fix. */
@RunWith(RobolectricTestRunner::class)
class SaveLocationWidgetTest {
    @Test
    fun saveCurrentLocationBookmarksTheLastFix() {
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val app = RuntimeEnvironment.getApplication() as GalileoApp
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(TrackRecordingWidgetProviderLarge::class.java, R.layout.widget_track_recording_large)
        TrackRecordingWidgetProviderLarge().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        val fix = Location("gps").apply { latitude = -12.5; longitude = 130.8 }
        app.navigationController.lastLocation = LocationHolder(fix, 0f, 0f, 0f, 0f)

        // The button's tap starts MainActivity with the widget's intent.
        widgets.getViewFor(id)!!.requireViewById<android.view.View>(R.id.save_current_location).performClick()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val bookmark = DbHelper.getRealm().query(ModelBookmark::class).find().single()
        assertEquals(-12.5, bookmark.latitude, 1e-9)
        assertEquals(130.8, bookmark.longitude, 1e-9)
    }
}
