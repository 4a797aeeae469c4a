package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import globus.glmap.MapPoint
import io.realm.kotlin.internal.interop.RealmInterop
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A bookmark tapped on the main map opens its details page on the details sheet. */
@RunWith(RobolectricTestRunner::class)
class BookmarkDetailsTest {
    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun aTappedBookmarkShowsItsName() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        // A place of its own: the database outlives a test, and My Collections' tests store "Gate" at 48.5, 9.25.
        val uuid = DbHelper.withRealm { Common.createBookmark(this, 47.25, 8.75, 15.0, null, 0).also { it.name = "Blue Gate" } }.uuid
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = activity.mainMapFragment()!!
        map.moveMap(47.25, 8.75, 15.0, false, 0.0)
        val controller = map.mapController!!
        // The map draws the stored bookmarks once the database's query answers.
        val end = System.currentTimeMillis() + 10_000
        while (controller.bookmarksLayer == null || controller.bookmarkVectors?.find("_id", uuid) == null) {
            if (System.currentTimeMillis() > end) break
            idle(20)
            Thread.sleep(20)
        }
        val at = controller.renderer.convertInternalToDisplay(MapPoint.CreateFromGeoCoordinates(47.25, 8.75))
        val mapView = map.requireView().requireViewById<View>(R.id.mapView)
        touch(mapView, MotionEvent.ACTION_DOWN, at.x, at.y)
        touch(mapView, MotionEvent.ACTION_UP, at.x, at.y)
        idle(500)

        val page = map.detailsPanel!!.getCurrentDetails() as BookmarkOverlayItem
        assertEquals(uuid, page.bookmarkItem.uuid)
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 2000)
        val title = page.recyclerView.getChildAt(0).requireViewById<TextView>(R.id.title)
        assertEquals("Blue Gate", title.text.toString())
    }
}
