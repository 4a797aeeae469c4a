/*
 * Robolectric tests that open the settings' Privacy row through openSettingsRow and drive the
 * switch in the second row of its list against AppSettings.INSTANCE.isAppAnalyticsSend. The first
 * test relies on the flag's starting value. The second sets the flag to true itself, so its two
 * clicks always mean off and then on again.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.viewholders.RecyclerViewCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings' "Privacy" row opens the privacy screen; its app analytics switch turns analytics off. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    @Test
    fun theAnalyticsSwitchStopsAnalytics() {
        val screen = openSettingsRow("Privacy") as PrivacySettingsFragment
        assertEquals("Privacy", screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out binds the rows; without it findViewHolderForAdapterPosition
        // returns null and the !! below throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val cell = list.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerViewCell
        assertTrue(AppSettings.INSTANCE.isAppAnalyticsSend)
        assertTrue(cell.accessorySwitch.isChecked)
        // The click toggles the switch and runs its listener at once, so the setting is read
        // straight after without idling the looper.
        cell.accessorySwitch.performClick()
        assertFalse(AppSettings.INSTANCE.isAppAnalyticsSend)
    }

    @Test
    fun switchingAnalyticsOffAndOnAgainKeepsItOn() {
        AppSettings.setBoolean(AppSettings.isAppAnalyticsSend, AppSettings.INSTANCE, AppSettings.settingDescriptors[94], true)
        val screen = openSettingsRow("Privacy") as PrivacySettingsFragment
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val cell = list.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerViewCell
        cell.accessorySwitch.performClick()
        cell.accessorySwitch.performClick()
        assertTrue(cell.accessorySwitch.isChecked)
        assertTrue(AppSettings.INSTANCE.isAppAnalyticsSend)
    }
}
