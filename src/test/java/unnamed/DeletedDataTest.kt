/*
 * Drives the trash through the real screens under Robolectric. Setup stores a bookmark named
 * "Bin", opens My Collections from the main map, and deletes the bookmark through the confirmed
 * action sheet. It then opens the list row whose uuid is "deleted", leaving the trash fragment in
 * trash. The helpers pump the main looper until a condition holds, bind and tap one list row, and
 * press the action sheet's last button or its cancel. A trash row is matched by the ModelDeletedAt
 * at index 16 of its values, whose _id is compared with the bookmark's uuid. The tests restore the
 * bookmark, delete it for good, cancel, or open deleted bookmark and folder pages.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.TrackDataBytes
import com.garvobex.galileo.utils.TrackPoint
import globus.glmap.GLMapBBox
import globus.glmap.MapPoint
import globus.shadows.ShadowGLMapTrackLayer
import io.realm.kotlin.MutableRealm
import globus.glmap.MapGeoPoint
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The trash: a bookmark deleted in My Collections is listed by the trash screen its row opens. */
@RunWith(RobolectricTestRunner::class)
class DeletedDataTest {
    /**
     * Built in setup and shared by the helpers. Its fragment manager is where each test finds the
     * screen now in the main container.
     */
    private lateinit var activity: MainActivity
    private lateinit var trash: DeletedDataFragment
    /**
     * Only the bookmark's uuid is kept; every check looks the bookmark up again by it.
     */
    private lateinit var bookmark: String

    @Before
    fun deleteABookmarkAndOpenTheTrash() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        // Opens the Realm before the activity starts, so the screens find the collections.
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        bookmark = DbHelper.withRealm { Common.createBookmark(this, 47.5, 8.75, 15.0, null, 0).also { it.name = "Bin" } }.uuid
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Taps the main map's "My Collections" entry, which puts MyCollectionsFragment in the main
        // container.
        MapFragment2Test.click(activity.mainMapFragment(), "My Collections")
        val collections = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as MyCollectionsFragment
        // Selecting an item before the list holds it would fail, so the wait lasts until the
        // adapter's loadState is 0 and the bookmark is among its items.
        waitFor { collections.adapter.loadState == 0 && collections.adapter.items.any { it.uuid == bookmark } }
        // My Collections' delete: the selected bookmark, confirmed.
        collections.selectedItems.add(collections.adapter.items.first { it.uuid == bookmark })
        // The delete button acts on selectedItems and opens the action sheet that confirm answers.
        collections.requireView().requireViewById<View>(R.id.btnDelete).performClick()
        confirm()
        // Waits for both the trash row in My Collections and the bookmark's removal from the main
        // Realm.
        waitFor { collections.adapter.items.any { it.uuid == "deleted" } && ModelBookmark.findByUUID(bookmark) == null }
        open(collections.requireView().requireViewById(R.id.recyclerView), collections.adapter.items.indexOfFirst { it.uuid == "deleted" })
        trash = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as DeletedDataFragment
        // The trash lists its records after a load, so the wait lasts until row() finds the
        // bookmark.
        waitFor { row() >= 0 }
    }

    /**
     * Polls done() for up to 10 s (10_000 ms), idling the main looper and sleeping 20 ms between
     * tries. It returns quietly on timeout, so the assertion after it reports the failure. If
     * done() is true at the first call, nothing is idled.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A tap on the list's row at position (bound on its own: the list may be longer than the screen). */
    private fun open(list: RecyclerView, position: Int) {
        // Creates and binds a fresh holder for the position instead of finding one on screen, so
        // rows past the visible area can be tapped too.
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        // The click runs the row's listener, and the idle runs whatever that listener posts, such
        // as a fragment change.
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The action sheet's Delete (its one button, the last row under the message), or its Cancel. */
    private fun confirm(cancel: Boolean = false) {
        shadowOf(Looper.getMainLooper()).idle()
        // The newest sheet is the last ActionSheetFragment in the manager.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ActionSheetFragment>().last()
        val buttons = sheet.requireDialog().findViewById<ViewGroup>(R.id.buttons)!!
        if (cancel) sheet.requireDialog().findViewById<View>(R.id.cancelButton)!!.performClick()
        else buttons.getChildAt(buttons.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * indexOfFirst gives -1 when no row matches; rows with no ModelDeletedAt at index 16 give null
     * through as? and never match.
     */
    private fun row() = trash.adapter.items.indexOfFirst { (it.values.get(16) as? ModelDeletedAt)?._id == bookmark }

    /**
     * Requires row() >= 0: with -1, items[-1] throws. beginSelection selects the row before the
     * toolbar button acts on it.
     */
    private fun selectTheRowAnd(button: Int) {
        trash.beginSelection(trash.adapter.items[row()])
        trash.requireView().requireViewById<View>(button).performClick()
    }

    @Test
    fun restorePutsTheBookmarkBack() {
        assertEquals("Bin", trash.adapter.items[row()].getTitle(activity).toString())
        assertNull(ModelBookmark.findByUUID(bookmark))
        selectTheRowAnd(R.id.btnRestore)
        // Restore is done once the bookmark is back in the main Realm and its record is gone from
        // the local Realm.
        waitFor { ModelBookmark.findByUUID(bookmark) != null && ModelDeletedAt.findByUUID(bookmark, DbHelper.getLocalRealm()) == null }
        assertEquals("Bin", ModelBookmark.findByUUID(bookmark)!!.name)
        assertNull(ModelDeletedAt.findByUUID(bookmark, DbHelper.getLocalRealm()))
        // The row leaves the list only after the trash reloads, so the test waits for -1 before
        // asserting it.
        waitFor { row() < 0 }
        assertEquals(-1, row())
    }

    @Test
    fun cancelOnTheDeleteSheetKeepsTheRecord() {
        selectTheRowAnd(R.id.btnDelete)
        // Cancel closes the sheet without deleting, so the record stays.
        confirm(cancel = true)
        assertNotNull(ModelDeletedAt.findByUUID(bookmark, DbHelper.getLocalRealm()))
    }

    @Test
    fun aRowOpensTheDeletedBookmarksPage() {
        open(trash.requireView().requireViewById(R.id.recyclerView), row())
        // Runs the transaction the tap queued, so the container already holds ItemSheetFragment.
        activity.supportFragmentManager.executePendingTransactions()
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as ItemSheetFragment
        val page = sheet.detailsPanel!!.getCurrentDetails() as BookmarkOverlayItem
        assertEquals(bookmark, page.bookmarkItem.uuid)
        assertTrue(page.isDeletedMode())
    }

    /** A folder holding what fill puts in it, deleted, then opened from its trash row: its page. */
    private fun openDeletedFolder(fill: MutableRealm.(String) -> Unit): FolderSectionCell {
        // Creates the folder and fills it in separate writes, so fill gets the folder's stored
        // uuid. removeItems then sends the folder to the trash, as a delete on screen would.
        val folder = DbHelper.withRealm { ModelFolder.create(this, null).also { it.name = "Old trips" } }
        DbHelper.withRealm { fill(folder.uuid) }
        activity.removeItems(listOf(FolderItem(folder)))
        val list = trash.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // The trash list updates on its own, so the test waits until a row for the folder's uuid
        // appears and then taps it.
        waitFor { trash.adapter.items.any { (it.values.get(16) as? ModelDeletedAt)?._id == folder.uuid } }
        open(list, trash.adapter.items.indexOfFirst { (it.values.get(16) as? ModelDeletedAt)?._id == folder.uuid })
        activity.supportFragmentManager.executePendingTransactions()
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as ItemSheetFragment
        return sheet.detailsPanel!!.getCurrentDetails() as FolderSectionCell
    }

    @Test
    fun aDeletedFoldersPageDrawsItsTracksFromTheTrash() {
        val line = listOf(TrackPoint(47.60, 8.80, 0.0), TrackPoint(47.61, 8.81, 600.0))
        // One track with two points at about 47.6, 8.8, encoded as the track's data.
        val page = openDeletedFolder { Common.createTrack(this, it).data = TrackDataBytes.encode(listOf(line)) }
        // A box from 47, 8 to 48, 9, which holds both points.
        val box = GLMapBBox().apply { addPoint(MapPoint.CreateFromGeoCoordinates(47.0, 8.0)); addPoint(MapPoint.CreateFromGeoCoordinates(48.0, 9.0)) }
        // The page's map asks its tracks layer for the box: the track, which only the trash holds now.
        val drawn = ShadowGLMapTrackLayer.tracks(page.host.mapController!!.tracksLayer!!, box)
        // Exactly one track is found: the folder's, read from the trash.
        assertEquals(1, drawn.size)
    }

    @Test
    fun aDeletedFoldersRowOpensItsPageWithItsContents() {
        val page = openDeletedFolder { Common.createBookmark(this, 47.6, 8.8, 15.0, it, 0) }
        assertTrue(page.isDeletedMode())
        // Measuring and laying out the list creates its child views; child 1 is the folder's
        // summary row.
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 2000)
        assertEquals("1 bookmarks, 0 tracks", page.recyclerView.getChildAt(1).requireViewById<TextView>(R.id.title).text.toString())
        // Show on map: the screens over the main map close and it shows the folder's contents.
        page.recyclerView.getChildAt(1).requireViewById<View>(R.id.showOnMap).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After Show on map, the main map centres on the folder's single bookmark, at 47.6, 8.8.
        val center = MapGeoPoint(activity.mainMapFragment()!!.mapController!!.renderer.mapCenter)
        assertEquals(47.6, center.lat, 1e-6)
        assertEquals(8.8, center.lon, 1e-6)
    }

    @Test
    fun aDeletedFoldersShowOnMapCentresItsBookmarkBesideAnEmptyTrack() {
        // A track without points (as a recording just begun) adds nothing to the folder's box.
        val page = openDeletedFolder { Common.createBookmark(this, 47.6, 8.8, 15.0, it, 0); Common.createTrack(this, it) }
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 2000)
        page.recyclerView.getChildAt(1).requireViewById<View>(R.id.showOnMap).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val center = MapGeoPoint(activity.mainMapFragment()!!.mapController!!.renderer.mapCenter)
        assertEquals(47.6, center.lat, 1e-6)
        assertEquals(8.8, center.lon, 1e-6)
    }

    @Test
    fun deleteForGoodEmptiesItsPlaceInTheTrash() {
        selectTheRowAnd(R.id.btnDelete)
        confirm()
        // Deleting for good removes both the record and the bookmark from the local Realm.
        assertNull(ModelDeletedAt.findByUUID(bookmark, DbHelper.getLocalRealm()))
        assertNull(ModelBookmark.findByUUID(bookmark, DbHelper.getLocalRealm()))
        waitFor { row() < 0 }
        assertEquals(-1, row())
    }
}
