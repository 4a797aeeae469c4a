package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.TrackDataBytes
import com.garvobex.galileo.utils.TrackPoint
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The track page's Edit track opens the filter screen; a distance filter set there is stored in the track. */
@RunWith(RobolectricTestRunner::class)
class TrackFilterTest {
    @Test
    fun theDistanceFilterIsStoredInTheTrack() {
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        // The second point lies about 1 m from the first, the third about 11 km on.
        val line = listOf(TrackPoint(45.30, 11.85, 0.0), TrackPoint(45.30001, 11.85, 60.0), TrackPoint(45.40, 11.85, 3600.0))
        val uuid = DbHelper.withRealm {
            Common.createTrack(this, null, distanceFilter = 0).also { it.name = "Filtered walk"; it.data = TrackDataBytes.encode(listOf(line)) }
        }.uuid
        val page = TrackRouteTest.openPage(uuid)
        val activity = page.host.requireActivity()
        val editText = activity.getString(R.string.edit_track)
        fun allTexts(v: View): List<String> =
            if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) } else emptyList()
        (0 until page.recyclerView.childCount).map { page.recyclerView.getChildAt(it) }
            .first { allTexts(it).contains(editText) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as TrackFilterFragment
        // The user drags the distance slider to 2/3: points closer than 100 m are dropped.
        val bar = screen.requireView().requireViewById<SeekBar>(R.id.distanceSeekBar)
        bar.progress = 333
        screen.onProgressChanged(bar, 333, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val track = ModelTrack.findByUUID(uuid, DbHelper.instance.realm)!!
        assertEquals(100, Common.trackExtraSettingsFromData(track.extra)!!.distanceFilter)
        val stats = Common.trackStatsFromData(track.stats)!!
        assertEquals(2, stats.numberOfPoints)
        assertEquals(3, stats.rawNumberOfPoints)
    }
}
