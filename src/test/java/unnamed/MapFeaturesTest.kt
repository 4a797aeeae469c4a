/*
 * Opens the settings row through openSettingsRow and lays out its list so the rows get view
 * holders. It then clicks the Bar row and checks that AppSettings' enabled map options lose Bar
 * while Food stays.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings' "Map features" row opens the features list; tapping "Bar" hides bars in the stored set. */
@RunWith(RobolectricTestRunner::class)
class MapFeaturesTest {
    @Test
    fun tappingAFeatureTogglesItInSettings() {
        val screen = openSettingsRow("Map features") as MapFeaturesAdapter
        assertEquals("Map features", screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out the RecyclerView binds its visible rows; without this,
        // findViewHolderForAdapterPosition below finds no holder and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // indexOfFirst yields -1 when no row carries a Bar category.
        val position = screen.adapter.items.indexOfFirst { (it.values[16] as? FeatureCategory)?.id == "Bar" }
        assertTrue(AppSettings.INSTANCE.enabledMapOptions.contains("Bar"))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertFalse(AppSettings.INSTANCE.enabledMapOptions.contains("Bar"))
        assertTrue(AppSettings.INSTANCE.enabledMapOptions.contains("Food"))
    }
}
