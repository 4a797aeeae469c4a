package unnamed

import android.os.Looper
import android.widget.TextView
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.viewholders.RecyclerViewCell
import com.garvobex.galileo.views.SearchEditText
import globus.glsearch.GLSearchCategories
import io.realm.kotlin.internal.interop.RealmInterop
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The map's Search button opens the search sheet with its category row; a typed query finds a stored bookmark. */
@RunWith(RobolectricTestRunner::class)
class SearchSheetTest {

    @Test
    fun aTypedQueryListsTheMatchingBookmark() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        DbHelper.withRealm { Common.createBookmark(this, 47.1, 8.6, 15.0, null, 0).also { it.name = "Blue Cafe" } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = activity.mainMapFragment()!!
        map.moveMap(47.1, 8.6, 15.0, false, 0.0)

        // The search button is the first button described "Search" (the route button is the other).
        MapFragment2Test.click(map, "Search")
        val sheet = map.detailsPanel!!.getCurrentDetails() as SearchBottomSheet
        // The first row holds the engine's top categories (SearchCategoryAdapter).
        sheet.recyclerView.measure(0, 0)
        sheet.recyclerView.layout(0, 0, 1000, 2000)
        val categories = (sheet.recyclerView.findViewHolderForAdapterPosition(0) as NestedRecyclerHolder).list.adapter as SearchCategoryAdapter
        assertEquals(GLSearchCategories.getShared()!!.top.size, categories.itemCount)

        (sheet.views.searchField as SearchEditText).setText("caf")
        val end = System.currentTimeMillis() + 10_000
        var row: TextView? = null
        while (row == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            sheet.recyclerView.measure(0, 0)
            sheet.recyclerView.layout(0, 0, 1000, 2000)
            row = (0 until sheet.recyclerView.childCount).mapNotNull { (sheet.recyclerView.getChildAt(it) as? RecyclerViewCell)?.textView }
                .firstOrNull { it.text.toString() == "Blue Cafe" }
        }
        assertTrue("no row for the bookmark", row != null)
    }
}
