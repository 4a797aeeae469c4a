/*
 * Each test places a named bookmark at its own spot in the shared database, opens the main
 * activity on it and waits until the bookmark layer holds it. It then taps the bookmark's screen
 * point so the details panel shows its page. The tests check the title row, a rename made in the
 * database, the long-press balloon, the title dialog, the coordinate copy and the category list.
 * Database changes come from realm's own thread, so waiting mixes main-looper runs with real
 * sleeps.
 */
package unnamed

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.utils.Common
import globus.glmap.MapPoint
import io.realm.kotlin.internal.interop.RealmInterop
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A bookmark tapped on the main map opens its details page on the details sheet; a long press lifts it. */
@RunWith(RobolectricTestRunner::class)
class BookmarkDetailsTest {
    /**
     * Set by tapTheBookmark before each test: the bookmark's id, its open page, the map fragment,
     * and the tapped screen and map point.
     */
    private lateinit var uuid: String
    private lateinit var page: BookmarkOverlayItem
    private lateinit var map: MapFragment2
    private lateinit var at: MapAndScreenPoint

    private fun idle(millis: Long) {
        // idleFor moves the clock on and runs the tasks falling due; idle then runs anything they
        // posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The database's changes reach the main thread through realm's notifier thread. */
    private fun waitFor(done: () -> Boolean) {
        // Gives up after 10 s of wall time without failing; the assertion that follows reports the
        // failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle(20)
            Thread.sleep(20)
        }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // The down time and the event time are both the current clock, so an up sent right after a
        // down spans no time.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun title(): String {
        // RecyclerView makes rows only on layout; laid out at 1000 by 2000, its first child is the
        // title row.
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 2000)
        return page.recyclerView.getChildAt(0).requireViewById<TextView>(R.id.title).text.toString()
    }

    @Before
    fun tapTheBookmark() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        // The database outlives a test: each test's bookmark stands where no other one does.
        val lat = -33.9
        // Post-increment: the first test uses longitude 18.4, the next 18.5, and so on.
        val lon = 18.4 + 0.1 * placed++
        uuid = DbHelper.withRealm { Common.createBookmark(this, lat, lon, 15.0, null, 0).also { it.name = "Blue Gate" } }.uuid
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        map = activity.mainMapFragment()!!
        map.moveMap(lat, lon, 15.0, false, 0.0)
        val controller = map.mapController!!
        // The map draws the stored bookmarks once the database's query answers.
        waitFor { controller.bookmarksLayer != null && controller.bookmarkVectors?.find("_id", uuid) != null }
        val point = MapPoint.CreateFromGeoCoordinates(lat, lon)
        val screen = controller.renderer.convertInternalToDisplay(point)
        // Goes from geographic to internal to display coordinates: the pixel of the bookmark's
        // point, kept together with the map point.
        at = MapAndScreenPoint(screen.x, screen.y, point)
        val mapView = map.requireView().requireViewById<View>(R.id.mapView)
        touch(mapView, MotionEvent.ACTION_DOWN, at.screenX, at.screenY)
        touch(mapView, MotionEvent.ACTION_UP, at.screenX, at.screenY)
        // 500 ms of looper time lets tap handling posted with a delay run before the panel is
        // read.
        idle(500)
        // The cast throws if the panel shows any other kind of page.
        page = map.detailsPanel!!.getCurrentDetails() as BookmarkOverlayItem
    }

    @Test
    fun theTappedBookmarksPageShowsItsName() {
        assertEquals(uuid, page.bookmarkItem.uuid)
        assertEquals("Blue Gate", title())
    }

    @Test
    fun thePageFollowsTheBookmarksChanges() {
        // The rename goes straight to the database, so the page has to notice it on its own.
        DbHelper.withRealm { ModelBookmark.findByUUID(uuid, this)!!.name = "Red Gate" }
        waitFor { title() == "Red Gate" }
        assertEquals("Red Gate", title())
    }

    @Test
    fun aLongPressLiftsTheBookmarksBalloon() {
        // The long press goes to the mode directly, at the bookmark's point; true means it was
        // handled.
        assertTrue((map.mode as DefaultMode).onMapLongPress(map.gestureHandler, at))
        // Once the layer hid the marker, its balloon shows and lifts 20 px.
        val balloon = map.pendingBalloon as BalloonCallback
        assertFalse(balloon.image.isHidden)
        // With a tolerance of 0.0, the image's y offset must be exactly the balloon's offsetY plus
        // 20.
        assertEquals(balloon.offsetY + 20.0, balloon.image.offset.y, 0.0)
    }

    @Test
    fun theTitlesDialogRenamesTheBookmark() {
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 2000)
        page.recyclerView.getChildAt(0).requireViewById<TextView>(R.id.title).performClick()
        // The title's click opens an AlertDialog whose view is the EditText; the positive button
        // commits the name.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText("Green Gate")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle(0) runs what the click posted before the name is read back from the database.
        idle(0)
        assertEquals("Green Gate", ModelBookmark.findByUUID(uuid)!!.name)
    }

    @Test
    fun theCopyButtonsFirstRowCopiesTheCoordinates() {
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 2000)
        (page.recyclerView.getChildAt(1) as RecyclerViewCell).accessoryView!!.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        list.performItemClick(list, 0, 0)
        val clipboard = page.host.requireContext().getSystemService(ClipboardManager::class.java)!!
        val bookmark = ModelBookmark.findByUUID(uuid)!!
        // The expected text comes from the same formatter and the stored coordinates, so the test
        // fixes no format.
        assertEquals(CoordinateFormatter.formatCoordinates(bookmark.latitude, bookmark.longitude),
            clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theCategoryPopupsMoreOpensTheFullListWhosePickIsStored() {
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 2000)
        // The icon opens a popup whose grid cell tagged Int.MAX_VALUE leads to the full category
        // list.
        page.recyclerView.getChildAt(0).requireViewById<View>(R.id.icon).performClick()
        val grid = (page.popupWindow!!.contentView as ViewGroup).getChildAt(0) as ViewGroup
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.tag == Int.MAX_VALUE }.performClick()
        idle(0)
        val activity = page.host.requireActivity()
        val list = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as BookmarkListFragment
        val icons = list.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        icons.measure(0, 0)
        // Laid out 4000 px tall so that position 2 is laid out and has a view holder.
        icons.layout(0, 0, 1000, 4000)
        // The grid's third icon is category 90.
        icons.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(0)
        assertEquals(90, ModelBookmark.findByUUID(uuid)!!.category)
    }

    /**
     * Static for the JVM, so each test's bookmark stays apart from the ones earlier tests left.
     */
    private companion object {
        /** Bookmarks placed so far in this JVM (the database outlives a test). */
        var placed = 0
    }
}
