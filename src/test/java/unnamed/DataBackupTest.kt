/*
 * Before each test, creates a bookmark, opens Settings and then Data backup, and taps "Back up my
 * collections" until a backup row appears. One test unzips the file and opens the realm in its
 * BackupStore folder. The other two delete the bookmark and restore it, either through the
 * backup's row or by opening the file as an intent, each time through a confirmation dialog. A row
 * counts as a backup when value 16 of its item holds a GLMapStorageFile.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapStorageFile
import io.realm.kotlin.Realm
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Settings -> Data backup: "Back up my collections" writes the collections into a .gbackup2 file;
 * its row restores them.
 */
@RunWith(RobolectricTestRunner::class)
class DataBackupTest {
    /**
     * Set by backUpMyCollections before each test.
     */
    private lateinit var activity: MainActivity
    private lateinit var screen: DataBackupScreen
    private lateinit var bookmark: ModelBookmark

    @Before
    fun backUpMyCollections() {
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { DbHelper.initializeRealm(activity.application as GalileoApp) }
        // Made before the backup so the file has something to hold.
        bookmark = DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0) }
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        tap(settings.requireView().requireViewById(R.id.recyclerView), settings.adapter, "Data backup")
        screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as DataBackupScreen
        // Confirms that the tap on Data backup opened that screen.
        assertEquals("Data backup", screen.toolbar!!.titleText)
        tap(screen.recyclerView, screen.adapter, "Back up my collections")
        // The backup's row appears later, so this polls for it.
        waitFor { backups().isNotEmpty() }
    }

    /**
     * as? drops every item whose value 16 is not a storage file.
     */
    private fun backups() = screen.adapter.items.mapNotNull { it.values.get(16) as? GLMapStorageFile }

    @Test
    fun theBackupHoldsTheCollections() {
        // Setup made one backup, and the list must show only that one.
        assertEquals(1, backups().size)
        // The file holds the realm in its BackupStore folder: unpacked and opened, it has the bookmark.
        val dir = File(activity.cacheDir, "unpacked").apply { mkdirs() }
        // Each entry is copied under dir by its name, with parent folders made first; a null
        // nextEntry ends the loop.
        ZipInputStream(backups()[0].openInputStream()!!).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                File(dir, entry.name).apply { parentFile!!.mkdirs() }.outputStream().use { zip.copyTo(it) }
            }
        }
        // Opened with the app's own data configuration, pointed at the unpacked folder.
        val realm = Realm.open(DbHelper.createDataConfig(File(dir, "BackupStore").absolutePath))
        assertTrue(realm.query(ModelBookmark::class).find().any { it.uuid == bookmark.uuid })
        // Closed so the unpacked realm is released before the next test.
        realm.close()
    }

    @Test
    fun itsRowRestoresWhatWasDeletedSince() {
        // Removal does not take effect at once, so the test waits until the bookmark is gone.
        activity.removeItems(listOf(BookmarkItem(bookmark.uuid)))
        waitFor { ModelBookmark.findByUUID(bookmark.uuid) == null }
        assertNull(ModelBookmark.findByUUID(bookmark.uuid))
        // null picks the first backup row; its tap asks for confirmation, and the positive button
        // gives it.
        tap(screen.recyclerView, screen.adapter, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ModelBookmark.findByUUID(bookmark.uuid) != null }
        assertNotNull(ModelBookmark.findByUUID(bookmark.uuid))
    }

    @Test
    fun anOpenedBackupFileRestoresToo() {
        activity.removeItems(listOf(BookmarkItem(bookmark.uuid)))
        waitFor { ModelBookmark.findByUUID(bookmark.uuid) == null }
        // Opens the backup as a view intent on its file, the way another app would hand it over.
        activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(File(backups()[0].path))))
        // The import's progress dialog closes, then the backup's confirmation asks.
        val asks = activity.getString(R.string.collections_will_be_replaced_with_backup)
        // Waits for the confirmation by its message, because the import's progress dialog is the
        // latest dialog before it.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message.toString() } == asks }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ModelBookmark.findByUUID(bookmark.uuid) != null }
        assertNotNull(ModelBookmark.findByUUID(bookmark.uuid))
    }

    /**
     * Polls up to 200 times, 50 ms apart, for about 10 s; on timeout it returns quietly and the
     * next assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) break
            Thread.sleep(50)
            // Sleeps first and then idles, so the main-thread part of work done meanwhile on other
            // threads gets run.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A tap on the row titled title; null: the first backup's row. */
    private fun tap(list: RecyclerView, adapter: ItemAdapter, title: String?) {
        list.measure(0, 0)
        // Laid out 5000 px tall so the rows are bound; a missing row gives -1, no view holder, and
        // a failing !!.
        list.layout(0, 0, 1000, 5000)
        val row = adapter.items.indexOfFirst { if (title == null) it.values.get(16) is GLMapStorageFile else it.getTitle(list.context) == title }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Runs what the click posted, such as the next screen or dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
