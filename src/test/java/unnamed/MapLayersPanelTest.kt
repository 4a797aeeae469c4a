/*
 * Builds MainActivity, registers an online source from a written .ms file and opens the sources
 * page through the Map Source button. It checks the tab titles, that the tab choice is stored, and
 * that clicking the source's row selects it and closes the details panel.
 */
package unnamed

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map's Map Source button opens the sources page on the details sheet, its tabs over the sources. */
@RunWith(RobolectricTestRunner::class)
class MapLayersPanelTest {
    @Test
    fun theOnlineTabListsTheOnlineSourcesAndARowSelectsOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val file = StorageProvider.getStorage(activity).findFile("streets.ms", true)!!
        // ${'$'} emits a literal dollar sign, so the URL keeps {$z}, {$x} and {$y} as
        // placeholders.
        file.openOutputStream()!!.use { it.write("""{"name": "Streets", "urls": ["https://tiles.example/{${'$'}z}/{${'$'}x}/{${'$'}y}.png"]}""".toByteArray()) }
        val source = CacheRegistry.register(file, activity)!!
        val map = activity.mainMapFragment()!!
        MapFragment2Test.click(map, "Map Source")
        looper.idle()

        val panel = map.detailsPanel!!.getCurrentDetails() as MapLayersPanel
        val list: RecyclerView = panel.recyclerView
        // Laying the list out binds row 0, which holds the tab bar.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        val tabs = list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Overlays", "Offline maps", "Online maps"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The choice is stored at once: index 2, the third tab, lands in mapSourceSelectedTab.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, AppSettings.getInt(AppSettings.mapSourceSelectedTab, AppSettings.INSTANCE, AppSettings.settingDescriptors[78]))
        // The row is matched by the registered source object itself, not by its name.
        val row = panel.adapter.items.first { it.values[16] == source }
        assertEquals("Streets", row.getTitle(activity).toString())

        (row.values[17] as View.OnClickListener).onClick(list)
        looper.idle()
        assertEquals("streets.ms", AppSettings.INSTANCE.mapSourceName)
        // Choosing a source stores its file name and leaves no details page open.
        assertNull(map.detailsPanel!!.getCurrentDetails())
        // The registry outlives the test: the map goes back to the vector map, the source away.
        AppSettings.INSTANCE.setMapSourceName("VectorMap")
        // The source is dropped by name so later tests do not see it.
        CacheRegistry.sources.remove(source.name)
    }
}
