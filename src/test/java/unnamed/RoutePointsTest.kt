package unnamed

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.views.SearchEditText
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

/** The route points sheet, opened by the search button's long click. */
@RunWith(RobolectricTestRunner::class)
class RoutePointsTest {
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 8000)
        return list
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun placesComeByAddressSearchAndFavouritesWhichReorder() {
        openRealm()
        DbHelper.withRealm { Common.createBookmark(this, 47.1, 8.6, 15.0, null, 0).also { it.name = "Blue Cafe" } }
        val office = Favorite("office", PlaceKind.CUSTOM, "Office", RoutePoint(47.2, 8.7, "Office"))
        FavoritesManager.getInstance().applyChange("test", listOf(Favorite("home", PlaceKind.HOME, null, null), office))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = activity.mainMapFragment()!!
        map.moveMap(47.1, 8.6, 15.0, false, 0.0)
        MapFragment2Test.longClick(map, "Search")
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<RoutePointsFragment>().single()
        val list = laidOut(sheet.requireView().requireViewById(R.id.recyclerView))

        // Dragging the office above home stores the new order.
        val home = sheet.adapter.positionOf(FavoritesManager.getInstance().favorites[0])
        val swipe = RoutePointsSwipeCallback(activity, sheet)
        swipe.onMove(list, list.findViewHolderForAdapterPosition(home + 1)!!, list.findViewHolderForAdapterPosition(home)!!)
        swipe.clearView(list, list.findViewHolderForAdapterPosition(home)!!)
        assertEquals(listOf("office", "home"), FavoritesManager.getInstance().favorites.map { it.id })

        // The start's row searches an address: a typed name finds the bookmark, its row is picked.
        laidOut(list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val search = activity.supportFragmentManager.fragments.filterIsInstance<SearchAddressFragment>().single()
        (search.binding.searchField as SearchEditText).setText("caf")
        val end = System.currentTimeMillis() + 10_000
        var row = -1
        while (row < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            row = search.adapter.items.indexOfFirst { it.getTitle(activity).toString() == "Blue Cafe" }
        }
        (search.adapter.items[row].values[17] as View.OnClickListener).onClick(null)
        idle()
        assertEquals("Blue Cafe", sheet.startPoint.name)

        // The office's row routes from that start to the office.
        (sheet.adapter.items[sheet.adapter.positionOf(office)].values[17] as View.OnClickListener).onClick(null)
        idle()
        val params = (activity.application as GalileoApp).navigationController.navigationParams
        assertEquals(listOf("Blue Cafe", "Office"), params.waypoints.map { (it as RoutePoint).name }.filter { it != null })
    }
}

/** Opens the app's database; skipped where realm-kotlin's native library (Linux x86-64 only) does not load. */
internal fun openRealm() {
    assumeTrue("realm-kotlin's native library does not load here",
        runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
    runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
}
