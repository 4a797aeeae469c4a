package unnamed

import android.os.Looper
import android.view.MotionEvent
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
import com.google.android.material.slider.RangeSlider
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

/** The track page's Edit track opens the filter screen; a distance filter or a trim set there is stored in the track. */
@RunWith(RobolectricTestRunner::class)
class TrackFilterTest {
    private lateinit var uuid: String

    /** The filter screen of a new track along line (with the stored settings extra, if given), opened from the track's page. */
    private fun openFilterScreen(line: List<TrackPoint>, extra: ByteArray? = null): TrackFilterFragment {
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        uuid = DbHelper.withRealm {
            Common.createTrack(this, null, distanceFilter = 0).also { it.name = "Filtered walk"; it.data = TrackDataBytes.encode(listOf(line)); if (extra != null) it.extra = extra }
        }.uuid
        val page = TrackRouteTest.openPage(uuid)
        val activity = page.host.requireActivity()
        val editText = activity.getString(R.string.edit_track)
        fun allTexts(v: View): List<String> =
            if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) } else emptyList()
        (0 until page.recyclerView.childCount).map { page.recyclerView.getChildAt(it) }
            .first { allTexts(it).contains(editText) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as TrackFilterFragment
    }

    private fun storedStats() = Common.trackStatsFromData(ModelTrack.findByUUID(uuid, DbHelper.instance.realm)!!.stats)!!

    @Test
    fun theDistanceFilterIsStoredInTheTrack() {
        // The second point lies about 1 m from the first, the third about 11 km on.
        val screen = openFilterScreen(listOf(TrackPoint(45.30, 11.85, 0.0), TrackPoint(45.30001, 11.85, 60.0), TrackPoint(45.40, 11.85, 3600.0)))
        // The user drags the distance slider to 2/3: points closer than 100 m are dropped.
        val bar = screen.requireView().requireViewById<SeekBar>(R.id.distanceSeekBar)
        bar.progress = 333
        screen.onProgressChanged(bar, 333, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val track = ModelTrack.findByUUID(uuid, DbHelper.instance.realm)!!
        assertEquals(100, Common.trackExtraSettingsFromData(track.extra)!!.distanceFilter)
        assertEquals(2, storedStats().numberOfPoints)
        assertEquals(3, storedStats().rawNumberOfPoints)
    }

    @Test
    fun draggingTheTrimSlidersEndToTheMiddleDropsTheSecondHalf() {
        // Four points 20 minutes apart; the screen opens in Trim mode.
        val screen = openFilterScreen((0..3).map { TrackPoint(45.30 + it * 0.01, 11.85, it * 1200.0) })
        val slider = screen.requireView().requireViewById<RangeSlider>(R.id.rangeSeekBar)
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        slider.layout(0, 0, 1000, slider.measuredHeight)
        val y = slider.measuredHeight / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 999f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f))
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals(1_800_000L, Common.trackExtraSettingsFromData(ModelTrack.findByUUID(uuid, DbHelper.instance.realm)!!.extra)!!.maxTime)
        assertEquals(2, storedStats().numberOfPoints)
        assertEquals(1200.0, storedStats().duration, 1e-6)
    }

    @Test
    fun aStoredTrimStartPastTheTracksEndOpensWithBothHandlesAtTheEnd() {
        // An hour's walk whose stored trim runs from two hours to one hour.
        val screen = openFilterScreen((0..3).map { TrackPoint(45.30 + it * 0.01, 11.85, it * 1200.0) },
            Common.trackExtraSettingsToData(0, 0, 7_200_000L, 3_600_000L))

        assertEquals(listOf(1f, 1f), screen.requireView().requireViewById<RangeSlider>(R.id.rangeSeekBar).values)
    }
}
