package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import io.realm.kotlin.internal.interop.RealmInterop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A GPX track with elevations, opened with the app: its page's chart row and the chart screen show its altitudes. */
@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anImportedTracksChartsHoldItsAltitudes() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val app = RuntimeEnvironment.getApplication() as GalileoApp
        val gpx = File(app.cacheDir, "climb.gpx")
        gpx.writeText("""<gpx version="1.1" creator="t"><trk><name>Climb</name><trkseg>
<trkpt lat="46.50" lon="11.30"><ele>1200</ele><time>2024-05-01T10:00:00Z</time></trkpt>
<trkpt lat="46.51" lon="11.30"><ele>1350</ele><time>2024-05-01T10:20:00Z</time></trkpt>
<trkpt lat="46.52" lon="11.30"><ele>1280</ele><time>2024-05-01T10:40:00Z</time></trkpt></trkseg></trk></gpx>""")
        waitFor { DbHelper.realmReady }

        // The imported track opens on the map with its page (loadTrackCharts).
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx))).setup().get()
        val page = { activity.mainMapFragment()?.detailsPanel?.getCurrentDetails() as? TrackDetailsPage }
        waitFor { page()?.getRealmItem()?.name == "Climb" }
        val list = page()!!.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.first { it is ChartViewHolder } as ChartViewHolder
        val altitudes = listOf(1200f, 1350f, 1280f)
        assertEquals(altitudes, row.chart.data.dataSets[0].entries.map { it.y })

        // Its tap opens the chart screen on the altitude chart, over distance.
        row.itemView.performClick()
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as? ChartsFragment }
        waitFor { screen()?.binding != null }
        assertEquals(2, screen()!!.chartType)
        assertEquals(altitudes, screen()!!.binding!!.chart.data.dataSets[0].entries.map { it.y })

        // A tap on the map by the track's second point selects it on the chart screen: the stats show
        // its altitude and the marker stands on it.
        val charts = screen()!!
        assertTrue(charts.handleMapTap(MapAndScreenPoint(0f, 0f, MapPoint(MapGeoPoint(46.5099, 11.30)))))
        assertEquals(1, charts.selectedIndex)
        assertEquals(CoordinateFormatter.makeDistanceFromMeters(1350.0, false).toText(), charts.binding!!.secondary.text.toString())
        assertFalse(charts.positionMarker.isHidden)
    }
}
