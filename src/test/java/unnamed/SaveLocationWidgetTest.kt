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
        val fix = Location("gps").apply { latitude = 47.123; longitude = 8.456 }
        app.navigationController.lastLocation = LocationHolder(fix, 0f, 0f, 0f, 0f)

        // The button's tap starts MainActivity with the widget's intent.
        widgets.getViewFor(id)!!.requireViewById<android.view.View>(R.id.save_current_location).performClick()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The action waits until the database is open.
        for (i in 0 until 500) {
            if (DbHelper.realmReady) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val saved = DbHelper.getRealm().query(ModelBookmark::class).find()
            .filter { Math.abs(it.latitude - 47.123) < 1e-9 && Math.abs(it.longitude - 8.456) < 1e-9 }
        assertEquals(1, saved.size)
    }
}
