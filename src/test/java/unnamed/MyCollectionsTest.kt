package unnamed

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.utils.Common
import io.realm.kotlin.internal.interop.RealmInterop
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My Collections as the map's button opens it, listing what DbHelper stored. */
@RunWith(RobolectricTestRunner::class)
class MyCollectionsTest {
    private lateinit var screen: MyCollectionsFragment
    private lateinit var folder: String
    private lateinit var bookmark: String

    @Before
    fun openFromTheMap() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
        // The database outlives a test, so each finds its own rows among the earlier ones.
        folder = DbHelper.withRealm { ModelFolder.create(this, null).also { it.name = "Trips" } }.uuid
        bookmark = DbHelper.withRealm { Common.createBookmark(this, 48.5, 9.25, 15.0, null, 0).also { it.name = "Gate" } }.uuid
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "My Collections")
        screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as MyCollectionsFragment
        waitFor { screen.adapter.loadState == 0 && screen.adapter.items.count { it.uuid == folder || it.uuid == bookmark } == 2 }
    }

    /** The database's changes reach the main thread through realm's notifier thread. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun row(uuid: String) = screen.adapter.items.indexOfFirst { it.uuid == uuid }

    @Test
    fun showsTheStoredFolderBeforeTheBookmark() {
        // Folders come first (newest first by default).
        assertEquals(0, row(folder))
        assertEquals("Gate", screen.adapter.items[row(bookmark)].name)
        assertEquals(screen.adapter.items.size, screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aSwipedBookmarkGoesToTheTrashOnceTheUndoTimeIsOver() {
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val holder = list.findViewHolderForAdapterPosition(row(bookmark))!!
        CollectionsSwipeCallback(screen.activity as MainActivity, screen).onSwiped(holder, 4)
        assertEquals(-1, row(bookmark))
        // Still stored while it can be undone.
        assertNotNull(ModelBookmark.findByUUID(bookmark))
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        waitFor { ModelBookmark.findByUUID(bookmark) == null }
        assertNull(ModelBookmark.findByUUID(bookmark))
        assertNotNull(ModelDeletedAt.findByUUID(bookmark, DbHelper.getLocalRealm()))
    }
}
