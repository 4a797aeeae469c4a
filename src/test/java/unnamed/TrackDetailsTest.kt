package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.node.RootForTest
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.TrackDataBytes
import com.garvobex.galileo.utils.TrackPoint
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A track's row tapped in My Collections opens the track's page on the map with its length and its details. */
@RunWith(RobolectricTestRunner::class)
class TrackDetailsTest {
    @Test
    fun aTappedTrackRowShowsItsNameAndLength() {
        // Two points 0.1 degrees of latitude apart: about 11.1 km, at a place of its own (the
        // database outlives a test, and a tap on the map finds a stored track).
        val line = listOf(TrackPoint(45.10, 11.75, 0.0), TrackPoint(45.20, 11.75, 3600.0))
        val page = shownTrackPage("Ridge walk", line)
        assertEquals("Ridge walk", page.title)
        // The summary: the length in km (its unit stands in the details' header), then its label.
        assertEquals(listOf("11", "Distance"), page.summary.subList(2, 4))
        // More shows the details, whose distance header names the unit.
        assertEquals("Distance \u2022 km", page.details[0])
    }
}

private fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
        node.children.flatMap { texts(it) }

private fun clickable(node: SemanticsNode, text: String): SemanticsNode? =
    if (node.config.contains(SemanticsActions.OnClick) && text in texts(node)) node
    else node.children.firstNotNullOfOrNull { clickable(it, text) }

/** What a track's page shows: its title, the stats row's summary texts and, after More, its details' texts. */
internal class ShownTrackPage(val title: String, val summary: List<String>, val details: List<String>)

/**
 * Stores a track along [line], starts the program, taps the track's row in My Collections and
 * reads the page. Skips where realm-kotlin's native library (Linux x86-64 only) does not load.
 */
internal fun shownTrackPage(name: String, line: List<TrackPoint>): ShownTrackPage {
    assumeTrue("realm-kotlin's native library does not load here",
        runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
    runBlocking { DbHelper.initializeRealm(RuntimeEnvironment.getApplication() as GalileoApp) }
    val uuid = DbHelper.withRealm {
        Common.createTrack(this, null).also { it.name = name; it.data = TrackDataBytes.encode(listOf(line)) }
    }.uuid
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    MapFragment2Test.click(activity.mainMapFragment(), "My Collections")
    val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as MyCollectionsFragment
    waitFor { screen.adapter.loadState == 0 && screen.adapter.items.any { it.uuid == uuid } }
    val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
    val row = screen.adapter.items.indexOfFirst { it.uuid == uuid }
    list.scrollToPosition(row)
    list.measure(0, 0)
    list.layout(0, 0, 1000, 2000)
    list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    val map = activity.mainMapFragment()!!
    waitFor { map.detailsPanel!!.getCurrentDetails() is TrackDetailsPage }
    val page = map.detailsPanel!!.getCurrentDetails() as TrackDetailsPage
    page.recyclerView.measure(0, 0)
    page.recyclerView.layout(0, 0, 1000, 3000)
    val title = page.recyclerView.getChildAt(0).requireViewById<TextView>(R.id.title).text.toString()
    val stats = page.recyclerView.getChildAt(1) as ComposeView
    shadowOf(Looper.getMainLooper()).idle()
    val root = (stats.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
    val summary = texts(root)
    clickable(root, "More")!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
    page.recyclerView.layout(0, 0, 1000, 3000)
    val details = page.recyclerView.getChildAt(1) as ComposeView
    shadowOf(Looper.getMainLooper()).idle()
    return ShownTrackPage(title, summary, texts((details.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode))
}
