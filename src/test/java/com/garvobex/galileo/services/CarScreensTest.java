/*
 * Drives the car screens the way a car host does. Each test starts a car session through
 * AndroidAutoServiceTest.startCarSession, and most also bind the location service through
 * LocationServiceTest.bindService. It then fires clicks and selections through the template
 * delegates with DONE and idles the main looper so posted work runs before the next template is
 * read. The favourites list is captured when the test instance is built and written back after
 * each test. Each AppSettings switch a test turns on is turned off again in a finally block. The
 * database tests skip where realm-kotlin cannot load, wait for the start's database and then reset
 * it, so the car session begins as it does on a car start.
 */
package com.garvobex.galileo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import androidx.car.app.OnDoneCallback;
import androidx.car.app.ScreenManager;
import androidx.car.app.SurfaceContainer;
import androidx.car.app.model.Action;
import androidx.car.app.model.GridItem;
import androidx.car.app.model.GridTemplate;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.navigation.model.MapWithContentTemplate;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.serialization.Bundleable;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;
import globus.glroute.GLRoute;
import globus.shadows.ShadowGLSearch;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.kotlin.internal.interop.RealmInterop;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityScreen;
import unnamed.AndroidAutoScreen;
import unnamed.AppSettings;
import unnamed.DbHelper;
import unnamed.Favorite;
import unnamed.FavoritesManager;
import unnamed.ListScreen;
import unnamed.MapOverlayManager;
import unnamed.NearbyPlacesGridScreen;
import unnamed.PlaceKind;
import unnamed.RouteListScreen;
import unnamed.RoutePoint;
import unnamed.RouteResult;
import unnamed.RouteWaypoints;

/** The car map's menu, search and route list screens, its close button and its bookmarks, used as a car host uses them. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {
    private final GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();
    private final List<Favorite> favorites = FavoritesManager.getInstance().getFavorites();

    @After
    public void restoreFavorites() {
        // The whole list is replaced, undoing the single-favourite list that
        // menuButtonsOpenTheirScreens installs.
        FavoritesManager.getInstance().applyChange("test", favorites);
    }

    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        RoutePoint lake = new RoutePoint(47.1, 8.6, "Lake", 0, false, null);
        // Only one favourite exists, so it is row 0 of the favourites list opened below.
        FavoritesManager.getInstance().applyChange("test", Arrays.asList(new Favorite("lake", PlaceKind.CUSTOM, "Lake", lake)));
        LocationServiceTest.bindService(app, this);
        AndroidAutoScreen map = AndroidAutoServiceTest.startCarSession(app);
        ScreenManager screens = map.getScreenManager();
        // The idle strip: search, the favourites list (a favourite of the user's own), settings.
        List<Action> strip = ((NavigationTemplate) map.onGetTemplate()).getActionStrip().getActions();
        // Index 0 is search, 1 the favourites and 2 settings; the clicks below rely on this order.
        assertEquals(3, strip.size());

        click(strip.get(1));
        ListTemplate favoritesList = (ListTemplate) ((ListScreen) screens.getTop()).onGetTemplate();
        assertEquals("Lake", ((Row) favoritesList.getSingleList().getItems().get(0)).getTitle().toString());
        // Pops back to the map so the next strip action is clicked from the root screen.
        screens.pop();

        click(strip.get(2));
        ActivityScreen settings = (ActivityScreen) screens.getTop();
        // The theme row opens the theme list; picking the dark theme stores it.
        ((Row) ((ListTemplate) settings.onGetTemplate()).getSingleList().getItems().get(0)).getOnClickDelegate().sendClick(DONE);
        idle();
        ListTemplate themes = (ListTemplate) ((MapWithContentTemplate) screens.getTop().onGetTemplate()).getContentTemplate();
        // Selecting index 2 is expected to store 2 as the car map theme.
        themes.getSingleList().getOnSelectedDelegate().sendSelected(2, DONE);
        idle();
        assertEquals(2, AppSettings.getInt(AppSettings.androidAutoMapTheme, AppSettings.INSTANCE, AppSettings.settingDescriptors[101]));
        // Returns to the map screen before the search action is tried.
        screens.popToRoot();

        click(strip.get(0));
        GridTemplate search = (GridTemplate) ((NearbyPlacesGridScreen) screens.getTop()).onGetTemplate();
        // The first tile is the search history.
        assertEquals("Time", ((GridItem) search.getSingleList().getItems().get(0)).getTitle().toString());
    }

    @Test
    public void searchListsPlacesNearTheMapCentre() throws Exception {
        // Three named points: two contain "caf". Blue Cafe lies 0.001 degrees (about 111 m) north
        // of the centre set below, and Cafe Far lies 0.2 degrees (about 22 km) north. Bakery has
        // no match. The expected order therefore puts the nearer match first.
        ShadowGLSearch.mapObjects.addAll(Arrays.asList(place("Cafe Far", 47.3, 8.6), place("Blue Cafe", 47.101, 8.6), place("Bakery", 47.1, 8.601)));
        LocationServiceTest.bindService(app, this);
        AndroidAutoScreen map = showMap(AndroidAutoServiceTest.startCarSession(app));
        // The search is made relative to this centre, which is why the surface must exist first
        // (showMap).
        map.mapController.renderer.setMapCenter(MapPoint.CreateFromGeoCoordinates(47.1, 8.6));

        click(((NavigationTemplate) map.onGetTemplate()).getActionStrip().getActions().get(0));
        // The search screen's keyboard button opens the typed search.
        GridTemplate grid = (GridTemplate) map.getScreenManager().getTop().onGetTemplate();
        // The first end header action of the grid is the keyboard button.
        click(grid.getHeader().getEndHeaderActions().get(0));
        SearchTemplate typed = (SearchTemplate) map.getScreenManager().getTop().onGetTemplate();
        typed.getSearchCallbackDelegate().sendSearchSubmitted("caf", DONE);

        ItemList found = null;
        // The results arrive asynchronously, so the loop polls for up to ten seconds. Each round
        // advances the looper clock by 20 ms and sleeps 20 ms of real time, letting work on other
        // threads finish.
        long end = System.currentTimeMillis() + 10_000;
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            found = ((SearchTemplate) map.getScreenManager().getTop().onGetTemplate()).getItemList();
        }
        List<String> titles = new ArrayList<>();
        for (Object row : found.getItems()) {
            titles.add(((Row) row).getTitle().toString());
        }
        assertEquals(Arrays.asList("Blue Cafe", "Cafe Far"), titles);
    }

    @Test
    public void pickedRouteAlternativeIsShown() throws Exception {
        // Navigating from A to B; the second way goes round by C.
        RoutePoint a = new RoutePoint(52.520, 13.40, "A", 0, false, null);
        // B is given 1 in the slot where A and C have 0.
        RoutePoint b = new RoutePoint(52.530, 13.40, "B", 1, false, null);
        RoutePoint c = new RoutePoint(52.525, 13.41, "C", 0, false, null);
        RouteWaypoints params = new RouteWaypoints(Arrays.asList(a, b), 2, 0, null, null);
        // Route 0 is the direct way and route 1 the detour; the list rows below follow this order.
        GLRoute[] routes = {NavigationTest.findRoute(a, b), NavigationTest.findRoute(a, c, b)};
        NavigationTest.startNavigation(app, this, new RouteResult(routes, params, 0));
        // A fix just north of A, so the navigation has a current position when the car session
        // starts.
        NavigationTest.gps(app, 52.521, 13.40);
        AndroidAutoScreen map = showMap(AndroidAutoServiceTest.startCarSession(app));

        // The route button: the service answers with the route's box and the alternatives open.
        map.routeAction.getOnClickDelegate().sendClick(DONE);
        // The route list is pushed only after the service's answer is handled on the main looper.
        idle();
        RouteListScreen list = (RouteListScreen) map.getScreenManager().getTop();
        ItemList rows = ((ListTemplate) ((MapWithContentTemplate) list.onGetTemplate()).getContentTemplate()).getSingleList();
        assertEquals(2, rows.getItems().size());
        // Row 0 is selected at first, matching the route the navigation was started with.
        assertEquals(0, rows.getSelectedIndex());

        rows.getOnSelectedDelegate().sendSelected(1, DONE);
        idle();
        // The car map shows the second route.
        assertEquals(1, list.routeSelection.routeIndex);
        // Picking row 1 updates both the list's selection and the overlay of the car map.
        assertTrue(map.mapController.routeOverlay.routeSet.routeIndex == 1);

        // The list's close button ends the navigation.
        click(((MapWithContentTemplate) list.onGetTemplate()).getActionStrip().getActions().get(0));
        // A null navigation state means the navigation has ended.
        assertNull(app.getNavigationController().navigationState);
    }

    @Test
    public void closingTheNavigationSavesTheTripOnceTheDatabaseIsOpen() throws Exception {
        // The order matters: first wait for the database the start opens, then drop it, so the
        // trip is closed while no database is ready.
        databaseOpened();
        databaseNotOpenYet();
        // Recording is turned on only for this test; the finally block turns it off again.
        AppSettings.setBoolean(AppSettings.recordTrips, AppSettings.INSTANCE, AppSettings.settingDescriptors[43], true);
        try {
            RoutePoint a = new RoutePoint(52.520, 13.40, "Gate", 0, false, null);
            RoutePoint b = new RoutePoint(52.530, 13.40, "Tower", 1, false, null);
            RouteWaypoints params = new RouteWaypoints(Arrays.asList(a, b), 2, 0, null, null);
            NavigationTest.startNavigation(app, this, new RouteResult(new GLRoute[]{NavigationTest.findRoute(a, b)}, params, 0));
            // Two fixes on the way: the trip has two points.
            NavigationTest.gps(app, 52.521, 13.40);
            NavigationTest.gps(app, 52.522, 13.40);
            AndroidAutoScreen map = AndroidAutoServiceTest.startCarSession(app);

            click(map.closeNavAction);
            // Closing runs through the looper and background work, so the test polls until the
            // navigation state clears.
            waitFor(() -> app.getNavigationController().navigationState == null);
            // Exactly one track named after the route description shows that the trip was saved
            // once.
            assertEquals(1, DbHelper.getRealm().query(JvmClassMappingKt.getKotlinClass(ModelTrack.class), "name == $0", params.getDescription()).find().size());
        } finally {
            AppSettings.setBoolean(AppSettings.recordTrips, AppSettings.INSTANCE, AppSettings.settingDescriptors[43], false);
        }
    }

    @Test
    public void theCarMapShowsTheBookmarksOnceTheDatabaseIsOpen() throws Exception {
        databaseOpened();
        // The bookmark is written while the database is still open, before it is dropped.
        String uuid = DbHelper.withRealm(realm -> Common.INSTANCE.createBookmark(realm, 47.2, 8.7, 15.0, null, 0)).getUuid();
        databaseNotOpenYet();
        AppSettings.setBooleanValue(AppSettings.androidAutoShowMarkersAndTracks, AppSettings.INSTANCE, AppSettings.settingDescriptors[102], true);
        try {
            LocationServiceTest.bindService(app, this);
            AndroidAutoScreen map = showMap(AndroidAutoServiceTest.startCarSession(app));
            MapOverlayManager overlay = map.mapController;
            // The layer and the bookmark vector appear only after the database is ready again, so
            // the test polls for both; the vector is looked up by its _id, which equals the
            // bookmark uuid.
            waitFor(() -> overlay.getBookmarksLayer() != null && overlay.getBookmarkVectors().find("_id", uuid) != null);
        } finally {
            AppSettings.setBooleanValue(AppSettings.androidAutoShowMarkersAndTracks, AppSettings.INSTANCE, AppSettings.settingDescriptors[102], false);
        }
    }

    /** The start (GalileoApp.onCreate) opens this test's database. realm-kotlin loads on Linux x86-64 only. */
    private static void databaseOpened() {
        // The probe catches Throwable, so a missing native library ends in a skipped test rather
        // than an error.
        boolean loads;
        try {
            RealmInterop.INSTANCE.realm_get_library_version();
            loads = true;
        } catch (Throwable e) {
            loads = false;
        }
        assumeTrue("realm-kotlin's native library does not load here", loads);
        // The test waits until the instance differs from the one seen here, which shows the start
        // has set its database.
        Object before = DbHelper.INSTANCE.getRealmOrNull();
        waitFor(() -> DbHelper.INSTANCE.getRealmOrNull() != before);
    }

    /** The database is still opening, as when the car starts the app. */
    private static void databaseNotOpenYet() {
        // The ready flag is cleared before the instance is, so the state never reads as ready with
        // no database.
        DbHelper.INSTANCE.setRealmReady(false);
        DbHelper.INSTANCE.setRealm(null);
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 500 rounds. Each advances the looper clock by 10 ms and sleeps 10 ms of real
        // time, so the wait is about five seconds of each.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If the condition still does not hold after the last round, the test fails here.
        assertTrue(done.getAsBoolean());
    }

    private static GLMapVectorObject place(String name, double latitude, double longitude) {
        // The shadow search matches on the "name" value set here.
        GLMapVectorObject object = GLMapVectorObject.createPoint(MapPoint.CreateFromGeoCoordinates(latitude, longitude));
        object.setValueForKey("name", name);
        return object;
    }

    /** The host gives the car map its surface. */
    private static AndroidAutoScreen showMap(AndroidAutoScreen map) {
        // A surface of 800 by 480 pixels at 160 dpi; the car map's renderer and overlay are used
        // only after this call.
        map.onSurfaceAvailable(new SurfaceContainer(new Surface(new SurfaceTexture(0)), 800, 480, 160));
        idle();
        return map;
    }

    private static void click(Action action) {
        // Posted work from the click runs before the caller reads the next template.
        action.getOnClickDelegate().sendClick(DONE);
        idle();
    }

    private static void idle() {
        // Runs every task that is due on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Successful responses are ignored; any failure reported by the car library fails the test at
     * once.
     */
    private static final OnDoneCallback DONE = new OnDoneCallback() {
        @Override
        public void onFailure(Bundleable failure) {
            throw new AssertionError(failure);
        }
    };
}
