/*
 * Drives the My Collections screen, opened from the map's button, against a realm database and
 * checks what the list shows and what its actions store. The tests cover a swiped bookmark's
 * delayed move to the trash, a folder rename that keeps the adapter's job count, moving and
 * colouring selected items, a new folder from the dialog, and a shared link uploaded to a local
 * HTTP server. Setup stores one folder and one bookmark, keeps their uuids and waits until both
 * reach the adapter. Each test then finds its rows by uuid through row and waits on database
 * changes with waitFor.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import com.google.android.material.textfield.TextInputLayout
import io.realm.kotlin.ext.query
import com.sun.net.httpserver.HttpServer
import io.realm.kotlin.internal.interop.RealmInterop
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu

/** My Collections as the map's button opens it, listing what DbHelper stored. */
@RunWith(RobolectricTestRunner::class)
class MyCollectionsTest {
    /**
     * Set in openFromTheMap to the fragment in the activity's container after the map's My
     * Collections button is clicked.
     */
    private lateinit var screen: MyCollectionsFragment
    /**
     * The uuids of the rows setup stored; tests look them up by uuid because rows from earlier
     * tests shift the positions.
     */
    private lateinit var folder: String
    private lateinit var bookmark: String

    @Before
    fun openFromTheMap() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        // Blocks until realm is initialised, so the writes just below have a database.
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        // The database outlives a test, so each finds its own rows among the earlier ones.
        folder = DbHelper.withRealm { ModelFolder.create(this, null).also { it.name = "Trips" } }.uuid
        bookmark = DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0).also { it.name = "Gate" } }.uuid
        // The activity is built only after both rows exist; the screen's load still arrives
        // asynchronously, hence the wait at the end.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "My Collections")
        screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as MyCollectionsFragment
        // The screen counts as ready when loadState is 0 and both stored uuids are among the
        // items.
        waitFor { screen.adapter.loadState == 0 && screen.adapter.items.count { it.uuid == folder || it.uuid == bookmark } == 2 }
    }

    /** The database's changes reach the main thread through realm's notifier thread. */
    private fun waitFor(done: () -> Boolean) {
        // Polls until done or 10 s have passed, about 500 rounds: idling the main looper runs
        // posted change notifications, and the 20 ms sleep gives the notifier thread time to
        // deliver. On timeout it returns quietly, so callers assert afterwards.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Gives -1 when the uuid is not listed, which the swipe test checks for.
     */
    private fun row(uuid: String) = screen.adapter.items.indexOfFirst { it.uuid == uuid }

    @Test
    fun showsTheStoredFolderBeforeTheBookmark() {
        // Folders come first (newest first by default).
        assertEquals(0, row(folder))
        assertEquals("Gate", screen.adapter.items[row(bookmark)].name)
        // The RecyclerView's own adapter reports as many items as the fragment's list holds.
        assertEquals(screen.adapter.items.size, screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aSwipedBookmarkGoesToTheTrashOnceTheUndoTimeIsOver() {
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out within 1000×1000 binds the visible rows; without it the holder
        // lookup gives null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val holder = list.findViewHolderForAdapterPosition(row(bookmark))!!
        // The swipe callback is called directly rather than through a touch gesture, and the row
        // leaves the list at once.
        CollectionsSwipeCallback(screen.activity as MainActivity, screen).onSwiped(holder, 4)
        assertEquals(-1, row(bookmark))
        // Still stored while it can be undone.
        assertNotNull(ModelBookmark.findByUUID(bookmark))
        // Advances the main looper's clock 4 s, past the undo period, so the delayed deletion
        // runs; waitFor then covers the realm write's arrival.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        waitFor { ModelBookmark.findByUUID(bookmark) == null }
        assertNull(ModelBookmark.findByUUID(bookmark))
        // The deletion leaves a ModelDeletedAt record under the same uuid in the local realm.
        assertNotNull(ModelDeletedAt.findByUUID(bookmark, DbHelper.getLocalRealm()))
    }

    @Test
    fun aFolderEditReplacesTheFoldersJobsInsteadOfAddingMore() {
        // The job count before the rename; the change must not grow it.
        val before = screen.adapter.jobs.size
        // The rename is written from outside the screen, so it reaches the list only through the
        // database's notifications.
        DbHelper.withRealm { ModelFolder.findByUUID(folder, this)!!.name = "Tours" }
        waitFor { screen.adapter.items[row(folder)].name == "Tours" && screen.adapter.loadState == 0 }
        assertEquals("Tours", screen.adapter.items[row(folder)].name)
        assertEquals(before, screen.adapter.jobs.size)
    }

    @Test
    fun theFolderPickerMovesTheSelectedBookmark() {
        // The selection is set directly rather than by a long press; the menu action works on
        // selectedItems.
        screen.selectedItems.add(screen.adapter.items[row(bookmark)] as ListItem2)
        // The item with id 2 is the one that opens the folder picker in the main container, as the
        // next lines show.
        screen.onMenuItemClick(RoboMenuItem(2))
        shadowOf(Looper.getMainLooper()).idle()
        val picker = screen.requireActivity().supportFragmentManager.findFragmentById(R.id.main_activity_container) as CollectionChooserFragment
        // The picker's current folder is set to the stored folder and submitted, as if the user
        // had browsed into it.
        picker.currentFolder = folder
        picker.submitSelection()
        // No wait comes before this read, so the move is written by the time submitSelection
        // returns.
        assertEquals(folder, ModelBookmark.findByUUID(bookmark)!!.folderUuid)
    }

    @Test
    fun theColourPopupColoursTheSelectedTrack() {
        // A track created inside the test reaches the list only after a change notification, hence
        // the wait.
        val track = DbHelper.withRealm { Common.createTrack(this, null).also { it.name = "Loop" } }.uuid
        waitFor { row(track) >= 0 }
        screen.selectedItems.add(screen.adapter.items[row(track)] as ListItem2)
        // The item with id 4 opens the colour popup read below.
        screen.onMenuItemClick(RoboMenuItem(4))
        // The popup's swatches carry their colour as the tag; the last is the third colouring, 3.
        val grid = (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup).getChildAt(0) as ViewGroup
        grid.getChildAt(grid.childCount - 1).performClick()
        assertEquals(3, ModelTrack.findByUUID(track)!!.color)
    }

    @Test
    fun newFolderTakesTheTypedNameAndDescription() {
        // The new folder button shows an AlertDialog with name and description inputs.
        screen.requireView().requireViewById<View>(R.id.btnNewFolder).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.requireViewById<TextInputLayout>(R.id.nameInput).editText!!.setText("Summits")
        dialog.requireViewById<TextInputLayout>(R.id.descriptionInput).editText!!.setText("Over 3000 m")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up by the typed name; first() still finds a folder when earlier runs stored the
        // same name.
        val stored = DbHelper.getRealm().query<ModelFolder>("name == $0", "Summits").first().find()!!
        assertEquals("Over 3000 m", stored.descr)
        // Created from the top level, the folder has no parent uuid.
        assertNull(stored.folderUuid)
    }

    @Test
    fun aSharedLinkCarriesTheExportToTheBookmarksLink() {
        // The sharing server's stand-in on this machine: it takes the upload and answers the link.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each request is recorded as its method and body length, so the test can check for
        // exactly one non-empty PUT.
        val uploads = ArrayList<String>()
        server.createContext("/") { exchange ->
            uploads.add(exchange.requestMethod + " " + exchange.requestBody.readBytes().size)
            // The reply ends in a newline that the asserted link lacks, so the link is taken
            // without it.
            val reply = "http://127.0.0.1:${server.address.port}/shared/gate\n".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            // An earlier share URL is stored first; the test expects the server's new link to
            // replace it.
            DbHelper.withRealm { ModelBookmark.findByUUID(bookmark, this)!!.shareURL = "http://127.0.0.1:${server.address.port}/shared/old" }
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            // The active network gets a Wi-Fi transport before the share starts.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
            screen.selectedItems.add(screen.adapter.items[row(bookmark)] as ListItem2)
            screen.requireView().requireViewById<View>(R.id.btnShare).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // The share button shows a popup menu, and its listener is called with item 4, which
            // leads to the upload.
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(4))
            val activity = screen.requireActivity()
            var shared: Intent? = null
            // The upload runs off the main thread; the activity started at the end is what the
            // test waits for.
            waitFor { shared = shadowOf(activity).nextStartedActivity; shared != null }
            assertEquals(1, uploads.size)
            // On failure the message shows the recorded entry; "PUT 0" would mean an empty body.
            assertTrue(uploads[0], uploads[0].startsWith("PUT ") && uploads[0] != "PUT 0")
            val link = "http://127.0.0.1:${server.address.port}/shared/gate"
            // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does, and
            // the inner intent's EXTRA_TEXT holds the link.
            assertEquals(link, (shared!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals(link, ModelBookmark.findByUUID(bookmark)!!.shareURL)
        } finally {
            // Stops with no grace delay, and the finally block runs this on a failed assertion
            // too.
            server.stop(0)
        }
    }
}
