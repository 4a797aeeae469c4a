package unnamed

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.TrackDataBytes
import com.garvobex.galileo.utils.TrackPoint
import com.garvobex.galileo.views.GridView
import globus.glroute.GLRoute
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A track page's colour dot and a route-saved track's points row. */
@RunWith(RobolectricTestRunner::class)
class TrackPageRowsTest {
    private val app = RuntimeEnvironment.getApplication() as GalileoApp

    @Before
    fun setUp() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(app) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun rows(page: TrackDetailsPage) =
        (0 until page.recyclerView.childCount).map { page.recyclerView.getChildViewHolder(page.recyclerView.getChildAt(it)) }

    @Test
    fun theColourDotsPopupStoresThePickedColourInTheTrack() {
        val line = listOf(TrackPoint(44.60, 11.85, 0.0), TrackPoint(44.61, 11.85, 600.0))
        val uuid = DbHelper.withRealm { Common.createTrack(this, null).also { it.name = "Dot walk"; it.data = TrackDataBytes.encode(listOf(line)) } }.uuid
        val page = TrackRouteTest.openPage(uuid)

        (rows(page).first { it is DetailsHeader } as DetailsHeader).row.icon.performClick()
        val grid = (page.colorPopup!!.contentView as ViewGroup).getChildAt(0) as GridView
        val picked = grid.getChildAt(2)
        picked.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(picked.tag as Int, ModelTrack.findByUUID(uuid, DbHelper.getRealm())!!.color)
    }

    @Test
    fun aRouteSavedTracksPointsRowOpensThePlannerOnItsRoute() {
        val route = GLRoute.ParseFromJSON("""{"points":[{"lat":44.70,"lon":11.85},{"lat":44.71,"lon":11.85},""" +
            """{"lat":44.71,"lon":11.86}],"costing":"pedestrian","speed":${5 / 3.6}}""")
        val saved = Common.trackDataFromRoute(route)
        val uuid = DbHelper.withRealm { Common.createTrack(this, null).also { it.name = "Planned walk"; it.data = saved[0]; it.extra = saved[1] } }.uuid
        val page = TrackRouteTest.openPage(uuid)

        val points = rows(page).first { it is RoutePointsHolder }.itemView
        points.requireViewById<android.view.View>(R.id.edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The planner opens on the page's route.
        val planner = page.details!!.getStack().last() as RouteSetPanel
        assertSame(page.trackParams.route, (planner.createDetails() as PlaceDetails).route)
    }
}
