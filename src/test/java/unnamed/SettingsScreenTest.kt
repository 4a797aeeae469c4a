/*
 * Drives the Settings screen under Robolectric. The test builds MainActivity, drains the main
 * looper, calls MapFragment2Test.click with "Settings" and takes the SettingsFragment from the
 * main container. It then lays out the list so rows get views, toggles the autolock switch, and
 * checks both the stored flag and the window. openSettingsRow repeats the same start, then finds a
 * row and runs its click listener. It returns whatever fragment fills the container afterwards.
 */
package unnamed

import android.os.Looper
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen as the map's Settings button opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Test
    fun theAutolockRowKeepsTheScreenOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the tasks that setup queued on the main looper, so the click meets a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        assertEquals("Settings", screen.toolbar!!.titleText)
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView that is never measured and laid out binds no rows, and
        // findViewHolderForAdapterPosition would give null. The 5000 px height leaves room for
        // rows down to autolock.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // indexOfFirst gives -1 when no title matches, which then fails at the !! below.
        val row = screen.adapter.items.indexOfFirst { it.getTitle(activity) == "Screen autolock" }
        val cell = list.findViewHolderForAdapterPosition(row)!!.itemView as RecyclerViewCell
        // The stored flag starts false while the switch below starts checked, so the switch shows
        // the setting inverted.
        assertFalse(AppSettings.getBoolean(AppSettings.disableAutoLock, AppSettings.INSTANCE, AppSettings.settingDescriptors[92]))
        // On: the screen may lock. Switching it off keeps the screen on.
        assertTrue(cell.accessorySwitch.isChecked)
        // There is no looper idle before the asserts, so the click must update the setting and the
        // window flag at once.
        cell.accessorySwitch.performClick()
        assertTrue(AppSettings.getBoolean(AppSettings.disableAutoLock, AppSettings.INSTANCE, AppSettings.settingDescriptors[92]))
        // In Kotlin the infix `and` binds tighter than `!=`, so this tests the masked bit.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}

/** Starts the program, opens Settings from the map and taps the row titled [title] (or so by its string): the screen it shows. */
internal fun openSettingsRow(title: String): androidx.fragment.app.Fragment {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    MapFragment2Test.click(activity.mainMapFragment(), "Settings")
    val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
    // A row matches by its resolved title, or by the string of the Int resource in values[2].
    // first throws when nothing matches.
    val row = settings.adapter.items.first { it.getTitle(activity) == title || (it.values[2] as? Int)?.let(activity::getString) == title }
    (row.values[17] as android.view.View.OnClickListener).onClick(settings.requireView())
    // Runs what the click posted to the main looper before the container is read.
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.findFragmentById(R.id.main_activity_container)!!
}
