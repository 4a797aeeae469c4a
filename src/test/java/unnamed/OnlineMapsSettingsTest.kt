/*
 * Checks the online maps screen opened from the Settings map caches row. The switch in the list's
 * second row starts on, and clicking it stores online maps as off and turns off tile downloading
 * in GLMapManager. The refresh row opens a list dialog whose first entry is Don't refresh; picking
 * the third entry stores expiry as on with a 7-day interval, and the row's subtitle follows.
 */
package unnamed

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import globus.glmap.GLMapManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Settings' map caches row opens the online maps screen: the "Use online data" switch (the map stops downloading tiles), the refresh interval. */
@RunWith(RobolectricTestRunner::class)
class OnlineMapsSettingsTest {
    @Test
    fun theOnlineDataSwitchIsStored() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        // The row is matched by its displayed title, the map_caches string.
        val row = settings.adapter.items.first { it.getTitle(activity) == activity.getString(R.string.map_caches) }
        (row.values[17] as View.OnClickListener).onClick(settings.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as OnlineMapsFragment
        assertEquals(activity.getString(R.string.online_maps), screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        // A 5000-tall layout binds the rows; the switch row is at position 1.
        list.layout(0, 0, 1000, 5000)
        val cell = list.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerViewCell
        assertTrue(AppSettings.INSTANCE.onlineMapsEnabled)
        assertTrue(cell.accessorySwitch.isChecked)
        cell.accessorySwitch.performClick()
        assertFalse(AppSettings.INSTANCE.onlineMapsEnabled)
        // The switch also clears GLMapManager's global tile-downloading flag, not only the stored
        // setting.
        assertFalse(GLMapManager.GetTileDownloadingAllowed())
    }

    @Test
    fun theRefreshRowStoresThePickedInterval() {
        val screen = openSettingsRow("Map caches") as OnlineMapsFragment
        // The refresh row is the one carrying the key refresh_interval.
        val row = screen.adapter.items.first { it.values[16] == "refresh_interval" }
        (row.values[17] as View.OnClickListener).onClick(screen.requireView())
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Don't refresh", dialog.listView.adapter.getItem(0).toString())
        // Item 2 is the third entry, counting Don't refresh as 0.
        shadowOf(dialog).clickOnItem(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(AppSettings.INSTANCE.tileExpireEnabled)
        // 7 days × 24 h × 3600 s = 604,800: the interval is stored in seconds.
        assertEquals(7 * 24 * 3600L, AppSettings.INSTANCE.tileRefreshInterval)
        // The row is read again from the adapter, so the rebuilt subtitle is what gets checked.
        assertEquals("7 days", screen.adapter.items.first { it.values[16] == "refresh_interval" }.getSubtitle().toString())
    }
}
