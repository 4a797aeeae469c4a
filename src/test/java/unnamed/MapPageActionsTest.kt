/*
 * Each test gets its own MainActivity, since JUnit makes a new instance per test, and drives the
 * main map through a relation page or the long-press menu at a fixed screen point. The relation
 * page is built from a way added to the search shadow. Results are read from the location
 * service's route request, the Realm track count, the fragment manager, the renderer's centre and
 * the route planner on the details panel. Tests that touch Realm call withRealm first, which skips
 * them wherever the native library cannot load.
 */
package unnamed

import android.Manifest
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import globus.glmap.GLMapRelation
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.shadows.ShadowGLSearch
import io.realm.kotlin.internal.interop.RealmInterop
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The map's pages: a relation's Route and Save, a new bookmark's map step, the long-press menu's Route. */
@RunWith(RobolectricTestRunner::class)
class MapPageActionsTest {
    private val app = RuntimeEnvironment.getApplication() as GalileoApp
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val map = activity.mainMapFragment()!!

    /**
     * With the default of 0 seconds this only runs tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun withRealm() {
        // realm-kotlin ships its native library for Linux x86-64 only.
        assumeTrue("realm-kotlin's native library does not load here",
            runCatching { RealmInterop.realm_get_library_version() }.isSuccess)
        // runBlocking waits for initializeRealm to finish before any query runs.
        runBlocking { DbHelper.initializeRealm(app) }
    }

    /** A relation's page, its lines an installed map's way 2.2 km north from (47, 8); its bar's [button] tapped. */
    private fun tapOnRelationPage(button: Int): RelationDetailsController {
        val relation = GLMapRelation.createFromJSONOrError("""{"tags":{"name":"Alta Via 1","osm_id":"42"}}""") as GLMapRelation
        // The way runs north from 47.00 to 47.02 degrees at longitude 8. 0.02 degrees of latitude
        // is about 0.02 × 111.2 km ≈ 2224 m, the route length expected later.
        val way = GLMapVectorObject.createMultilineGeo(arrayOf(arrayOf(MapGeoPoint(47.0, 8.0), MapGeoPoint(47.01, 8.0), MapGeoPoint(47.02, 8.0))))
        // The "relation" value 42 equals the relation's osm_id tag, which ties the way to it.
        way.setValueForKey("relation", "42")
        // Adding the way to ShadowGLSearch's objects lets a map search find it.
        ShadowGLSearch.mapObjects.add(way)
        idle()
        map.showDetails(RelationChartsLoad(relation).invoke(), 0, true)
        idle()
        map.requireView().findViewById<View>(button)!!.performClick()
        idle()
        return map.detailsPanel!!.getCurrentDetails() as RelationDetailsController
    }

    /** A long press at (120, 160) on the main map, then the menu's item [id]; the pressed point. */
    private fun longPressMenu(id: Int): MapGeoPoint {
        val mapView = map.requireView().requireViewById<View>(R.id.mapView)
        idle()
        val now = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120f, 160f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Same down time, with an event time 600 ms later, matching the 600 ms the clock was
        // advanced.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 120f, 160f, 0))
        idle()
        // The pressed point is taken in geographic coordinates before the tapped item can move the
        // map.
        val at = MapGeoPoint(map.mapController!!.renderer.convertDisplayToInternal(120.0, 160.0))
        val grid = ((map.mode as DefaultMode).popupMenu!!.contentView as ViewGroup).getChildAt(0) as ViewGroup
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.tag == id }.performClick()
        // Two seconds of clock let delayed work started by the tap finish.
        idle(2)
        return at
    }

    @Test
    fun aRelationsRouteIsPreviewedAlongItsLines() {
        val page = tapOnRelationPage(R.id.routeButton)
        val route = app.locationService().routeRequest!!
        assertSame(page.model.relation, route.waypoints.relation)
        assertEquals(2224.0, route.route.length, 5.0)
    }

    @Test
    fun savingARelationUnpaidOpensTheSubscriptionScreen() {
        withRealm()
        // Counts ModelTrack objects in Realm; comparing the counts before and after the tap shows
        // nothing was saved.
        val tracks = { DbHelper.getRealm().query(ModelTrack::class).count().find() }
        val before = tracks()
        tapOnRelationPage(R.id.saveButton)
        // The licence check refuses: the save waits for it, the subscription screen opens.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(SubscriptionFragment::class.java.name) is SubscriptionFragment)
        // The save is parked as the pending action rather than run.
        assertTrue(activity.actionHolder.pendingAction is SaveRelationAction)
        assertEquals(before, tracks())
    }

    @Test
    fun aNewBookmarksPointIsFittedOnTheMap() {
        withRealm()
        map.moveMap(-41.3, 174.8, 12.0, false, 0.0)
        val at = longPressMenu(5)
        val center = MapGeoPoint(map.mapController!!.renderer.mapCenter)
        assertEquals(at.lat, center.lat, 1e-6)
        assertEquals(at.lon, center.lon, 1e-6)
    }

    @Test
    fun theLongPressMenusRouteOpensThePlannerToThePoint() {
        // Permissions and a last fix are set first, since the long-press menu offers its location
        // items only with a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location("gps").apply { latitude = 52.52; longitude = 13.40 }
        app.locationService().lastLocation = LocationHolder(fix, Float.NaN, 0f, 0f, Float.NaN)
        map.moveMap(52.52, 13.40, 14.0, false, 0.0)
        val at = longPressMenu(7)
        val planner = map.detailsPanel!!.getCurrentDetails() as RouteSetPanel
        // The planner's last waypoint equals the pressed point to 1e-9 degrees, so the point
        // passes through unchanged.
        val finish = planner.routeManager.params.lastWaypoint
        assertEquals(at.lat, finish.latitude, 1e-9)
        assertEquals(at.lon, finish.longitude, 1e-9)
        assertEquals(2, planner.route.route.numberOfTargetPoints)
    }
}
