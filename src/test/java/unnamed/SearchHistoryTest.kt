package unnamed

import android.os.Looper
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelHistoryItem
import com.garvobex.galileo.views.SearchEditText
import io.realm.kotlin.ext.query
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

/** A search that finds one place (typed coordinates) keeps it in the search history, local_data.realm. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    @Test
    fun aFoundPlaceIsKeptInTheHistory() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = activity.mainMapFragment()!!
        map.moveMap(47.1, 8.6, 15.0, false, 0.0)
        MapFragment2Test.click(map, "Search")
        val sheet = map.detailsPanel!!.getCurrentDetails() as SearchBottomSheet

        // Typed, then the field left: the search runs to its end and picks its one place.
        val field = sheet.views.searchField as SearchEditText
        field.requestFocus()
        field.setText("46.2, 6.15")
        field.clearFocus()
        val history = DbHelper.getHistoryRealm()!!
        val end = System.currentTimeMillis() + 10_000
        while (history.query<ModelHistoryItem>().count().find() == 0L && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertEquals("local_data.realm", history.configuration.name)
        assertTrue(history.query<ModelHistoryItem>().find().any { it.name == "46.2, 6.15" })
    }
}
