package unnamed

import android.os.Looper
import android.view.View
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The navigation settings' rows that open a chooser. */
@RunWith(RobolectricTestRunner::class)
class NavigationRowsTest {
    @Test
    fun theTripsRowStoresTheChosenFolder() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        AppSettings.setBoolean(AppSettings.recordTrips, AppSettings.INSTANCE, AppSettings.settingDescriptors[43], true)
        val settings = openSettingsRow("Navigation") as NavigationSettingsFragment
        val activity = settings.requireActivity()
        val row = settings.adapter.items.first { it.values[2] == R.string.record_trip_path }
        (row.values[17] as View.OnClickListener).onClick(settings.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as CollectionChooserFragment
        chooser.currentFolder = "root"
        chooser.submitSelection()
        assertEquals("root", AppSettings.getString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44]))
    }
}
