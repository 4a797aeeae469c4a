/*
 * A Robolectric test that builds a relation from JSON tags, shows it on the main map's details
 * sheet through RelationChartsLoad, and reads the laid-out rows of the page's list. texts walks a
 * row's view tree depth-first and gathers each TextView's text, so rows are identified by what
 * they show. Clicks are checked through the next activity the shadow records.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapRelation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A map relation's page: its name and kind, and its website and Wikipedia rows open their links. */
@RunWith(RobolectricTestRunner::class)
class RelationDetailsTest {
    /**
     * Recurses into ViewGroups; views that are neither text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aRelationsPageShowsItsNameAndOpensItsLinks() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val relation = GLMapRelation.createFromJSONOrError("""{"tags":{"name":"Alta Via 1","route":"hiking",""" +
            """"website":"https://altavia1.example.org","wikipedia":"it:Alta Via 1"}}""") as GLMapRelation
        // The page opens on the map's details sheet as a tapped relation's does (RelationOpen).
        val map = activity.mainMapFragment()!!
        map.showDetails(RelationChartsLoad(relation).invoke(), 0, true)
        shadowOf(Looper.getMainLooper()).idle()
        val page = map.detailsPanel!!.getCurrentDetails() as RelationDetailsController
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 3000)
        val rows = (0 until page.recyclerView.childCount).map { page.recyclerView.getChildAt(it) }
        // Empty texts are dropped, so the first row must show exactly the name and then the route
        // kind.
        assertEquals(listOf("Alta Via 1", "hiking"), texts(rows[0]).filter { it.isNotEmpty() })

        rows.first { "https://altavia1.example.org" in texts(it) }.performClick()
        assertEquals("https://altavia1.example.org", shadowOf(activity).nextStartedActivity.dataString)
        rows.first { "it:Alta Via 1" in texts(it) }.performClick()
        // The tag's language prefix "it" becomes the Wikipedia subdomain and the title's spaces
        // become underscores.
        assertEquals("https://it.wikipedia.org/wiki/Alta_Via_1", shadowOf(activity).nextStartedActivity.dataString)
    }
}
