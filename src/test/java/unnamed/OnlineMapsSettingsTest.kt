package unnamed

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

/** Settings' map caches row opens the online maps screen; its "Use online data" switch turns online data off, and the map stops downloading tiles. */
@RunWith(RobolectricTestRunner::class)
class OnlineMapsSettingsTest {
    @Test
    fun theOnlineDataSwitchIsStored() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        val row = settings.adapter.items.first { it.getTitle(activity) == activity.getString(R.string.map_caches) }
        (row.values[17] as View.OnClickListener).onClick(settings.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as OnlineMapsFragment
        assertEquals(activity.getString(R.string.online_maps), screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val cell = list.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerViewCell
        assertTrue(AppSettings.INSTANCE.onlineMapsEnabled)
        assertTrue(cell.accessorySwitch.isChecked)
        cell.accessorySwitch.performClick()
        assertFalse(AppSettings.INSTANCE.onlineMapsEnabled)
        assertFalse(GLMapManager.GetTileDownloadingAllowed())
    }
}
