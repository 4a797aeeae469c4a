/*
 * Drives the app under Robolectric from the main map through Settings into the "Tracks and
 * markers" screen, then checks that its direction-arrow switch and its colour popup write straight
 * to AppSettings.INSTANCE. The main looper is idled after each navigation step, so the fragment
 * just opened is in the container before it is looked up and cast. The cell helper lays the list
 * out before each lookup, so the wanted row has a view holder.
 */
package unnamed

import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.viewholders.RecyclerViewCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen's "Tracks and markers" row and the track settings its screen stores. */
@RunWith(RobolectricTestRunner::class)
class TrackStyleSettingsTest {
    @Test
    fun arrowsAndTrackColourGoToAppSettings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        cell(settings, "Tracks and markers").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as TrackStyleSettingsFragment
        assertEquals("Tracks and markers", screen.toolbar!!.titleText)

        // The test needs arrows to start on. The switch click changes the stored value at once,
        // with no looper idle between click and check.
        assertTrue(AppSettings.INSTANCE.showDirectionArrows)
        cell(screen, "Show direction arrows").accessorySwitch.performClick()
        assertFalse(AppSettings.INSTANCE.showDirectionArrows)

        // The colour row opens the track colour popup; a picked colour is what new tracks take.
        cell(screen, "Default track color").performClick()
        // The popup's content holds the colour grid as its first child, and each swatch carries
        // its colour as its tag, which is how the loop below finds the one to click.
        val grid = (screen.popupWindow!!.contentView as ViewGroup).getChildAt(0) as ViewGroup
        val picked = Common.trackColorWithName(0)
        // Picking a colour that is already the default would pass the final check without the
        // click doing anything.
        assertNotEquals(picked, AppSettings.INSTANCE.defaultTrackColor)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.tag == picked }.performClick()
        assertEquals(picked, AppSettings.INSTANCE.defaultTrackColor)
        assertFalse(screen.popupWindow!!.isShowing)
    }

    /**
     * Finds a row by the title its item shows and returns that row's cell view. If no title
     * matches, indexOfFirst gives -1, no view holder has that position, and the !! throws.
     */
    private fun cell(screen: BaseListFragment, title: String): RecyclerViewCell {
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView that was never measured and laid out has no bound rows, so
        // findViewHolderForAdapterPosition would return null. A 1000 by 5000 pixel layout gives
        // the rows room to be bound.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val row = screen.adapter.items.indexOfFirst { it.getTitle(screen.requireContext()) == title }
        return list.findViewHolderForAdapterPosition(row)!!.itemView as RecyclerViewCell
    }
}
