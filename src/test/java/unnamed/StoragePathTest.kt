/*
 * Checks that picking the app's own storage on the maps storage screen moves the maps from an
 * earlier folder and then switches the stored path to auto. The test prepares a folder holding one
 * vectorMaps file and records it as the storage path. It then reaches the screen through the
 * settings list, confirms the move dialog and polls until the path changes. Finally it inspects
 * the progress dialog and both folders.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The maps storage screen as the settings' "Maps storage" row opens it. */
@RunWith(RobolectricTestRunner::class)
class StoragePathTest {
    /**
     * The list is measured and laid out at 1000 by 5000 pixels so that its rows get bound and
     * findViewHolderForAdapterPosition can return them.
     */
    private fun list(fragment: BaseListFragment): RecyclerView =
        fragment.requireView().requireViewById<RecyclerView>(R.id.recyclerView).apply {
            measure(0, 0)
            layout(0, 0, 1000, 5000)
        }

    @Test
    fun choosingInternalStorageMovesTheMapsThereWithProgress() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // The maps are in a folder chosen earlier, in its vectorMaps folder.
        val folder = File(activity.cacheDir, "maps").apply { mkdirs() }
        File(folder, "vectorMaps").mkdirs()
        // This writes 3000 bytes of text; the progress dialog later shows them as 3.00 KB, so its
        // size format divides by 1000.
        File(folder, "vectorMaps/123.vm").writeText("map".repeat(1000))
        AppSettings.setStoragePath(folder.path, activity.application as GalileoApp)
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        val row = settings.adapter.items.indexOfFirst { it.getTitle(activity) == "Maps storage" }
        list(settings).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        looper.idle()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as StoragePathFragment
        assertEquals("Maps storage", screen.toolbar!!.titleText)
        // Rows: separator, the app's own storage ("auto"), separator.
        assertEquals("auto", screen.adapter.items[1].values[16])
        list(screen).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        // The move runs in its progress dialog; the new storage is selected when it is done.
        val end = System.currentTimeMillis() + 5000
        while (AppSettings.INSTANCE.storagePath != "auto" && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            looper.idle()
        }
        assertEquals("auto", AppSettings.INSTANCE.storagePath)
        val progress = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The texts are read from the dialog after it has closed, as it last showed them; the size
        // has a non-breaking space before its unit.
        assertEquals("Copying maps: 3.00\u00a0KB", progress.requireViewById<TextView>(R.id.amountAndSize).text.toString())
        assertEquals("0/1", progress.requireViewById<TextView>(R.id.copiedFilesAmount).text.toString())
        assertFalse(progress.isShowing)
        val moved = File(StorageProvider.getInternalStorage(activity).file, "vectorMaps/123.vm")
        // The file's content arrives intact under the internal storage and is gone from the old
        // folder, so it was moved rather than copied.
        assertEquals("map".repeat(1000), moved.readText())
        assertFalse(File(folder, "vectorMaps/123.vm").exists())
    }
}
