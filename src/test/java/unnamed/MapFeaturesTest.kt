package unnamed

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings' "Map features" row opens the features list; tapping "Bar" hides bars in the stored set. */
@RunWith(RobolectricTestRunner::class)
class MapFeaturesTest {
    @Test
    fun tappingAFeatureTogglesItInSettings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        val row = settings.adapter.items.first { it.getTitle(activity) == "Map features" }
        (row.values[17] as View.OnClickListener).onClick(settings.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as MapFeaturesAdapter
        assertEquals("Map features", screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val position = screen.adapter.items.indexOfFirst { (it.values[16] as? FeatureCategory)?.id == "Bar" }
        assertTrue(AppSettings.INSTANCE.enabledMapOptions.contains("Bar"))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertFalse(AppSettings.INSTANCE.enabledMapOptions.contains("Bar"))
        assertTrue(AppSettings.INSTANCE.enabledMapOptions.contains("Food"))
    }
}
