package unnamed

import android.os.Looper
import android.view.View
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A map object's page (a search result): its save button stores it as a bookmark and opens its page. */
@RunWith(RobolectricTestRunner::class)
class SaveSearchResultTest {
    @Test
    fun theSaveButtonStoresTheResultAsABookmark() {
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { DbHelper.initializeRealm(activity.application as GalileoApp) }
        shadowOf(Looper.getMainLooper()).idle()
        val map = activity.mainMapFragment()!!
        val kiosk = GLMapVectorObject.createGeoPoint(MapGeoPoint(46.2, 6.15)).apply { setValueForKey("name", "Green Kiosk") }
        map.showDetails(ObjectDetails(kiosk), 0, false)
        val result = map.detailsPanel!!.getCurrentDetails() as ObjectDetailsPanel

        result.extraView!!.findViewById<View>(R.id.search_results_save_button)!!.performClick()

        val page = map.detailsPanel!!.getCurrentDetails() as BookmarkOverlayItem
        val bookmark = ModelBookmark.findByUUID(page.bookmarkItem.uuid)!!
        assertEquals("Green Kiosk", bookmark.name)
        assertEquals(46.2, bookmark.latitude, 1e-6)
    }
}
