/*
 * Opens Units and formats from Settings, picks miles on the distance tabs, and checks that the
 * locale settings' unit system and a track's stats page both follow. Selecting a tab writes the
 * setting at once, with no save step. The finally block puts kilometres back even when an
 * assertion fails.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.utils.TrackPoint
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings' Units and formats as its row opens it. */
@RunWith(RobolectricTestRunner::class)
class UnitsAndFormatsTest {
    @Test
    fun milesPickedInSettingsShowInATracksStats() {
        val screen = openSettingsRow("Units and formats") as CoordinateFormatFragment
        assertEquals("Units and formats", screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // Row 1 holds the distance unit tabs, in the order km, mi, NM.
        val tabs = list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("km", "mi", "NM"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        // Tab index 1, miles, is stored as unit system 1.
        assertEquals(1, AppSettings.getLocaleSettings().unitSystem)

        // 0.1 degrees of latitude: about 11.1 km, 7 miles as the stats round it.
        val line = listOf(TrackPoint(46.10, 12.75, 0.0), TrackPoint(46.20, 12.75, 3600.0))
        try {
            val page = shownTrackPage("Miles walk", line)
            // Summary items 2 and 3 are the distance value and its label.
            assertEquals(listOf("7", "Distance"), page.summary.subList(2, 4))
            assertEquals("Distance \u2022 mi", page.details[0])
        } finally {
            // The settings' cache outlives the test: later tests expect kilometres.
            SettingsAdapter().select(0)
        }
    }
}
