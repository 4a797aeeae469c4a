/*
 * Walks from the map's Settings button to the Navigation settings and checks two switches there.
 * Turning online navigation off stores navigation mode 2. Turning Record trips on adds exactly one
 * row, the trip folder, whose subtitle reads Default collection. laidOut sizes the list so its
 * holders exist, and cell finds a row by its displayed title.
 */
package unnamed

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The navigation settings as the settings screen's Navigation row opens them. */
@RunWith(RobolectricTestRunner::class)
class NavigationSettingsTest {
    /**
     * Lays out 1000×8000 on each call so rows far down get holders and rows added since the last
     * call are bound.
     */
    private fun laidOut(fragment: BaseListFragment): RecyclerView {
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 8000)
        return list
    }

    private fun cell(fragment: BaseListFragment, title: String): RecyclerViewCell {
        // An unknown title gives -1, and the !! on the missing holder then throws.
        val row = fragment.adapter.items.indexOfFirst { it.getTitle(fragment.requireContext()) == title }
        return laidOut(fragment).findViewHolderForAdapterPosition(row)!!.itemView as RecyclerViewCell
    }

    @Test
    fun onlineNavigationOffIsStoredAndRecordingTripsAddsItsFolderRow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        cell(settings, "Navigation").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as NavigationSettingsFragment
        assertEquals("Navigation", screen.toolbar!!.titleText)

        val online = cell(screen, "Use online navigation")
        assertTrue(online.accessorySwitch.isChecked)
        online.accessorySwitch.performClick()
        // Off leaves a value RouteManager does not route online with.
        assertEquals(2, AppSettings.getInt(AppSettings.navigationMode, AppSettings.INSTANCE, AppSettings.settingDescriptors[39]))

        // The row count is taken before the switch, so the one added folder row shows as rows + 1.
        val rows = screen.adapter.items.size
        cell(screen, "Record trips").accessorySwitch.performClick()
        assertTrue(AppSettings.INSTANCE.recordTrips)
        assertEquals(rows + 1, screen.adapter.items.size)
        // With no folder chosen yet, the folder row's subtitle is Default collection.
        assertEquals("Default collection", screen.adapter.items.first { it.values[2] == R.string.record_trip_path }.getSubtitle())
    }
}
