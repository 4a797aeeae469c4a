package unnamed

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.google.android.material.tabs.TabLayout
import globus.glmap.GLMapLocaleSettings
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Settings' "Fonts and language" row opens the screen; its font size tabs set the map's font scale,
 * and a swiped language waits as an undo row.
 */
@RunWith(RobolectricTestRunner::class)
// The font size previews are bitmaps as large as their text: real text measures need the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FontAndLanguageTest {
    @Test
    fun aFontSizeTabSetsTheMapFontScale() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        val row = settings.adapter.items.first { it.getTitle(activity) == "Fonts and language" }
        (row.values[17] as android.view.View.OnClickListener).onClick(settings.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as FontAndLanguageFragment
        assertEquals("Fonts and language", screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val tabs = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TabLayout>(R.id.tabs)!!
        assertEquals(4, tabs.tabCount)
        // The stored scale (1 at first) is the selected tab.
        assertEquals(1, tabs.selectedTabPosition)
        tabs.getTabAt(3)!!.select()
        assertEquals(3, AppSettings.INSTANCE.fontScale)
    }

    @Test
    fun aSwipedLanguageComesBackOnUndo() {
        AppSettings.setLocaleSettings(GLMapLocaleSettings(arrayOf("native", "de", "en"), 0))
        val screen = openSettingsRow("Fonts and language") as FontAndLanguageFragment
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.itemAnimator = null
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val row = screen.adapter.items.indexOfFirst { it.values[16] == "de" }
        val language = screen.adapter.items[row]
        SelectionSwipeCallback(screen.activity as MainActivity, screen).onSwiped(list.findViewHolderForAdapterPosition(row)!!, 4)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // The row waits as the undo row; a tap on it puts the language back, and it stays after the undo time.
        (list.findViewHolderForAdapterPosition(row) as UndoViewHolder).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        assertSame(language, screen.adapter.items[row])
        assertEquals(listOf("native", "de", "en"), AppSettings.getLocaleSettings().order.toList())
    }
}
