/*
 * Opens two Navigation settings rows that lead to a chooser and checks what gets stored. The voice
 * row's popup lists the speech engine's languages and stores the picked one as a language tag. The
 * trips row opens the collection chooser, and the submitted folder is stored. Both tests put the
 * changed settings back, since settings outlive a test.
 */
package unnamed

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.galileo.services.LocationServiceTest
import java.util.Locale
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowTextToSpeech
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The navigation settings' rows that open a chooser: the voice and the trips folder. */
@RunWith(RobolectricTestRunner::class)
class NavigationRowsTest {
    @Test
    fun theVoiceRowOffersTheEnginesVoices() {
        // Makes Germany available to the shadow engine, so the popup can offer Deutsch.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY)
        val settings = openSettingsRow("Navigation") as NavigationSettingsFragment
        LocationServiceTest.bindService(settings.requireActivity().application as GalileoApp, this)
        val list = settings.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        // An 8000-tall layout binds rows far down the list, so the holder lookup finds the voice
        // row.
        list.layout(0, 0, 1000, 8000)
        // The row is found by its title resource rather than by position.
        val row = settings.adapter.items.indexOfFirst { it.values[2] == R.string.voice_instructions }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The service's speech engine comes up.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        shadowOf(Looper.getMainLooper()).idle()

        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // first throws unless an item is titled Deutsch, which the availability set at the start
        // provides.
        val german = popup.menu.children.first { it.title == "Deutsch" }
        // The previous locale is saved so it can be put back after the check.
        val before = AppSettings.INSTANCE.ttsLocale
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(german)
        // Picking Deutsch stores the tag de-DE.
        assertEquals("de-DE", AppSettings.INSTANCE.ttsLocale)
        AppSettings.INSTANCE.setTtsLocale(before)
    }

    @Test
    fun theTripsRowStoresTheChosenFolder() {
        openRealm()
        // The settings outlive the test: recording trips and its folder are put back.
        val folder = AppSettings.getString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44])
        // Turns recording trips on, so the folder row exists on the screen opened next.
        AppSettings.setBoolean(AppSettings.recordTrips, AppSettings.INSTANCE, AppSettings.settingDescriptors[43], true)
        try {
            val settings = openSettingsRow("Navigation") as NavigationSettingsFragment
            val activity = settings.requireActivity()
            val row = settings.adapter.items.first { it.values[2] == R.string.record_trip_path }
            (row.values[17] as View.OnClickListener).onClick(settings.requireView())
            shadowOf(Looper.getMainLooper()).idle()
            val chooser = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as CollectionChooserFragment
            // The root choice is stored as the plain string root.
            chooser.currentFolder = "root"
            chooser.submitSelection()
            assertEquals("root", AppSettings.getString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44]))
        } finally {
            // Runs on failure too: the folder read before the change and the recording switch are
            // both restored.
            AppSettings.setString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44], folder)
            AppSettings.setBoolean(AppSettings.recordTrips, AppSettings.INSTANCE, AppSettings.settingDescriptors[43], false)
        }
    }
}
