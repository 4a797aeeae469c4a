/*
 * Opens the main activity and its database, moves the map, and presses one point long: down, 600
 * ms of looper time, then up. The pressed pixel is turned into geographic coordinates, and the
 * popup menu's cell tagged 5 is clicked. The bookmark behind the opened page must sit at that
 * point with the map's zoom.
 */
package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import globus.glmap.MapGeoPoint
import io.realm.kotlin.internal.interop.RealmInterop
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A long press on the main map and the menu's "place bookmark": a bookmark there, its page open. */
@RunWith(RobolectricTestRunner::class)
class CreateBookmarkTest {
    @Test
    fun longPressPlacesABookmark() {
        // Where realm-kotlin's native library cannot load, the assumption marks the test as
        // skipped, not failed.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { DbHelper.initializeRealm(activity.application as GalileoApp) }
        val map = activity.mainMapFragment()!!
        map.moveMap(-12.5, 130.8, 12.0, false, 0.0)
        val mapView = map.requireView().requireViewById<View>(R.id.mapView)
        // Runs what moveMap and the setup posted before the first touch.
        shadowOf(Looper.getMainLooper()).idle()
        val now = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120f, 160f, 0))
        // 600 ms on the looper clock passes the platform's long-press timeout while the finger is
        // still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 120f, 160f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the geographic point under the pressed pixel; the bookmark must lie within 1e-6 of
        // it.
        val at = MapGeoPoint(map.mapController!!.renderer.convertDisplayToInternal(120.0, 160.0))

        val grid = ((map.mode as DefaultMode).popupMenu!!.contentView as ViewGroup).getChildAt(0) as ViewGroup
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.tag == 5 }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = map.detailsPanel!!.getCurrentDetails() as BookmarkOverlayItem
        // single() throws unless exactly one bookmark has the page's id.
        val bookmark = DbHelper.getRealm().query(ModelBookmark::class, "_id == $0", page.bookmarkItem.uuid).find().single()
        assertEquals(at.lat, bookmark.latitude, 1e-6)
        assertEquals(at.lon, bookmark.longitude, 1e-6)
        // 12.0 is the zoom that moveMap set.
        assertEquals(12.0, bookmark.mapZoom, 1e-6)
    }
}
