/*
 * Opens a stored track's page the way a user does, from My Collections, and checks what its rows
 * and buttons do. They can start navigation or preview a route, open the route planner, recolour
 * the track or share a picture. Each test stores a track in Realm through openPage, which creates
 * and fills the track, starts MainActivity and taps its row. It then waits for the details panel
 * to show a TrackDetailsPage laid out so that its rows can be found. Route-saved tracks carry both
 * data and extra from Common.trackDataFromRoute, while recorded ones carry only encoded points.
 */
package unnamed

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.TrackDataBytes
import com.garvobex.galileo.utils.TrackPoint
import com.garvobex.galileo.views.GridView
import globus.glmap.MapGeoPoint
import globus.glroute.GLRoute
import io.realm.kotlin.internal.interop.RealmInterop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * A track's page: a track saved from a route starts navigation and its points row opens the planner,
 * a recorded one is previewed as a route; the colour dot's popup recolours the track.
 */
@RunWith(RobolectricTestRunner::class)
class TrackRouteTest {
    private val app = RuntimeEnvironment.getApplication() as GalileoApp

    /**
     * Runs before each test: the assumption skips the test where Realm cannot load, and the
     * database is opened before any track is stored.
     */
    @Before
    fun setUp() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        runBlocking { DbHelper.initializeRealm(app) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Creates a track, applies fill to it inside the withRealm block, and opens its page by the
     * resulting uuid.
     */
    private fun openPage(fill: ModelTrack.() -> Unit): TrackDetailsPage =
        openPage(DbHelper.withRealm { Common.createTrack(this, null).also(fill) }.uuid)

    /**
     * Kept in the companion so that other test classes, such as the track filter test, can open a
     * page by uuid.
     */
    companion object {
    /** The stored track's page, opened from its row in My Collections as TrackDetailsTest does. */
    fun openPage(uuid: String): TrackDetailsPage {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "My Collections")
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as MyCollectionsFragment
        // One 10-second deadline serves both waits below, so a slow list load leaves less time for
        // the page.
        val end = System.currentTimeMillis() + 10_000
        // Neither wait asserts: if the deadline passes, a missing row gives indexOfFirst -1 and a
        // null view holder, and a missing page makes shown()!! throw.
        while (!(screen.adapter.loadState == 0 && screen.adapter.items.any { it.uuid == uuid }) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val list = screen.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        val row = screen.adapter.items.indexOfFirst { it.uuid == uuid }
        // Scrolling before the manual measure and layout places the row inside the laid-out area,
        // so its view holder exists to be clicked.
        list.scrollToPosition(row)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The page opens once its charts are built off the main thread (loadTrackCharts).
        val shown = { activity.mainMapFragment()!!.detailsPanel!!.getCurrentDetails() as? TrackDetailsPage }
        while (shown() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val page = shown()!!
        // Laying the page's list out at 1000 by 3000 binds its rows, which the tests then look up
        // among its children.
        page.recyclerView.measure(0, 0)
        page.recyclerView.layout(0, 0, 1000, 3000)
        return page
    }
    }

    @Test
    fun aTrackSavedFromARouteStartsNavigationFromItsPage() {
        // A walk through three points, saved as a track the way the library keeps a route.
        val route = GLRoute.ParseFromJSON("""{"points":[{"lat":45.30,"lon":11.85},{"lat":45.31,"lon":11.85},""" +
            """{"lat":45.31,"lon":11.86}],"costing":"pedestrian","speed":${5 / 3.6}}""")
        // trackDataFromRoute yields the track's data at index 0 and its extra at index 1, as both
        // fill blocks assign them.
        val saved = Common.trackDataFromRoute(route)
        val page = openPage { name = "Saved walk"; data = saved[0]; extra = saved[1] }

        // The route's stats row: Start.
        val stats = (0 until page.recyclerView.childCount).map { page.recyclerView.getChildViewHolder(page.recyclerView.getChildAt(it)) }
            .first { it is RouteStatsHolder }
        stats.itemView.requireViewById<View>(R.id.start_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val connection = app.locationService()
        // A non-null navigation state shows that navigation actually started, unlike the preview
        // test, where it stays null.
        assertNotNull(connection.navigationState)
        val navigated = connection.routeRequest.getRoute()
        // Three target points, with the last at index 2, match the route's three input points in
        // order.
        assertEquals(3, navigated.numberOfTargetPoints)
        assertEquals(45.31, navigated.getTargetPoint(2).lat, 1e-9)
        assertEquals(11.86, navigated.getTargetPoint(2).lon, 1e-9)
        // On foot still: the same time.
        assertEquals(route!!.duration, navigated.duration, 1e-6)
    }

    @Test
    fun aRecordedTracksRouteButtonPreviewsTheRouteAlongIt() {
        val line = listOf(TrackPoint(45.40, 11.85, 0.0), TrackPoint(45.41, 11.85, 600.0), TrackPoint(45.41, 11.86, 1200.0))
        val page = openPage { name = "Recorded walk"; data = TrackDataBytes.encode(listOf(line)) }

        page.extraView!!.requireViewById<View>(R.id.btnRoute).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val connection = app.locationService()
        // Only a preview: there is no navigation state, yet the route request holds a route
        // through the track's first and last points.
        assertNull(connection.navigationState)
        val previewed = connection.routeRequest.getRoute()
        assertEquals(3, previewed.numberOfTargetPoints)
        assertEquals(45.40, previewed.getTargetPoint(0).lat, 1e-9)
        assertEquals(11.86, previewed.getTargetPoint(2).lon, 1e-9)
    }

    private fun rows(page: TrackDetailsPage) =
        (0 until page.recyclerView.childCount).map { page.recyclerView.getChildViewHolder(page.recyclerView.getChildAt(it)) }

    @Test
    fun aRouteSavedTracksPointsRowOpensThePlannerOnItsRoute() {
        val route = GLRoute.ParseFromJSON("""{"points":[{"lat":44.70,"lon":11.85},{"lat":44.71,"lon":11.85}],"costing":"pedestrian","speed":${5 / 3.6}}""")
        val saved = Common.trackDataFromRoute(route)
        val page = openPage { name = "Planned drive"; data = saved[0]; extra = saved[1] }

        // Outside edit mode, the points row's edit button opens the planner; the edit-mode test
        // below gets a sheet instead.
        rows(page).first { it is RoutePointsHolder }.itemView.requireViewById<View>(R.id.edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val planner = page.details!!.getStack().last() as RouteSetPanel
        // assertSame checks identity: the planner holds the page's own route object rather than a
        // rebuilt one.
        assertSame(page.trackParams.route, (planner.createDetails() as PlaceDetails).route)
    }

    @Test
    fun deletingATrackUnderThePlannerLeavesThePlannerShownAndClosable() {
        val route = GLRoute.ParseFromJSON("""{"points":[{"lat":44.75,"lon":11.85},{"lat":44.76,"lon":11.85}],"costing":"pedestrian","speed":${5 / 3.6}}""")
        val saved = Common.trackDataFromRoute(route)
        val page = openPage { name = "Deleted drive"; data = saved[0]; extra = saved[1] }
        rows(page).first { it is RoutePointsHolder }.itemView.requireViewById<View>(R.id.edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = page.details!!
        val planner = details.getStack().last() as RouteSetPanel

        // The track is deleted while the planner covers its page: the page drops out of the stack.
        DbHelper.withRealm { delete(ModelTrack.findByUUID(page.trackParams.uuid, this)!!) }
        // The page leaves the stack asynchronously after the delete, so the test waits for that
        // before checking that only the planner remains.
        waitForMain { page !in details.getStack() }

        assertEquals(listOf(planner), details.getStack())
        assertSame(planner, details.getCurrentDetails())
        // closeDetails returning true shows that the remaining planner can still be closed with no
        // track page beneath it.
        assertTrue(details.closeDetails(false, null))
    }

    @Test
    fun inEditModeTheRouteRowsEditOpensTheRouteForEditing() {
        val route = GLRoute.ParseFromJSON("""{"points":[{"lat":44.80,"lon":11.85},{"lat":44.81,"lon":11.85}],"costing":"pedestrian","speed":${5 / 3.6}}""")
        val saved = Common.trackDataFromRoute(route)
        val page = openPage { name = "Edited drive"; data = saved[0]; extra = saved[1] }
        page.editMode = true

        rows(page).first { it is RoutePointsHolder }.itemView.requireViewById<View>(R.id.edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The route's track opens on a sheet of its own, flagged for editing its route.
        val sheet = page.host.requireActivity().supportFragmentManager.findFragmentById(R.id.main_activity_container) as ItemSheetFragment
        // The sheet learns which track to show, and that it should edit its route, through its
        // arguments; its own panel shows that same track's page.
        assertEquals(page.trackParams.uuid, sheet.requireArguments().getString("uuid"))
        assertTrue(sheet.requireArguments().getBoolean("edit_route"))
        assertEquals(page.trackParams.uuid, (sheet.detailsPanel!!.getCurrentDetails() as TrackDetailsPage).trackParams.uuid)
    }

    @Test
    fun theColourDotsPopupStoresThePickedColourInTheTrack() {
        val line = listOf(TrackPoint(44.60, 11.85, 0.0), TrackPoint(44.61, 11.85, 600.0))
        val page = openPage { name = "Dot walk"; data = TrackDataBytes.encode(listOf(line)) }

        (rows(page).first { it is DetailsHeader } as DetailsHeader).row.icon.performClick()
        // The popup's content holds a GridView of colours as its first child; the third entry is
        // picked, and its tag carries the Int that must reach the stored track.
        val picked = ((page.colorPopup!!.contentView as ViewGroup).getChildAt(0) as GridView).getChildAt(2)
        picked.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(picked.tag as Int, ModelTrack.findByUUID(page.trackParams.uuid, DbHelper.getRealm())!!.color)
    }

    @Test
    fun aRecordedTracksShareMenuOpensItsPictureWithItsStats() {
        val line = listOf(TrackPoint(44.50, 11.85, 0.0), TrackPoint(44.51, 11.85, 600.0))
        val page = openPage { name = "Shared walk"; data = TrackDataBytes.encode(listOf(line)) }
        val activity = page.host.requireActivity() as MainActivity

        // Share, then the picture entry of the share menu: the sheet shows the track over its stats.
        page.extraView!!.requireViewById<View>(R.id.btnShare).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(-2, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ShareImageDialog>().single()
        val dialog = sheet.requireDialog()
        assertEquals("Shared walk", dialog.findViewById<TextView>(R.id.sh_title)!!.text.toString())
        // The two points lie 0.01 degrees of latitude apart, about 1.11 km, which the sheet shows
        // rounded as 1 km.
        assertEquals("1 km", dialog.findViewById<TextView>(R.id.sh_distance)!!.text.toString())
        // Its map is centred on the track, which it draws.
        val map = sheet.mapController!!
        // 44.505 is halfway between the points' latitudes 44.50 and 44.51; the map centre must lie
        // within 0.001 degrees of it.
        assertEquals(44.505, MapGeoPoint(map.renderer.mapCenter).lat, 1e-3)
        assertNotNull(map.tracksLayer)
    }
}
