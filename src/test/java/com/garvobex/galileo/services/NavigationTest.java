/*
 * Drives LocationService's navigation end to end under Robolectric. A walking route is found
 * offline and handed to the app's navigation controller, and the service is bound and then started
 * with the intent the controller issued. Each simulated GPS fix is followed by draining the main
 * looper, so the navigator has moved before the test reads the state it publishes back through the
 * controller. Only the no-argument startNavigation sets the service field, so tests that call the
 * static helper directly read their state from the controller instead.
 */
package com.garvobex.galileo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapError;
import globus.glroute.CostingOptions;
import globus.glroute.GLRoute;
import globus.glroute.GLRoutePoint;
import globus.glroute.GLRouteRequest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.LocationServiceConnection;
import unnamed.NavigationStatus;
import unnamed.RoutePoint;
import unnamed.RouteResult;
import unnamed.RouteWaypoints;

/** Navigation in LocationService: the connection starts it on a route, GPS fixes move it along, stop ends it. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * The same application instance binds the service and answers getNavigationController, so the
     * test can see both sides of the connection.
     */
    private final GalileoApp app = (GalileoApp) RuntimeEnvironment.getApplication();
    private LocationService service;

    @Test
    public void navigationFollowsTheRouteUntilStopped() {
        LocationServiceConnection connection = startNavigation();
        // The fix is 0.001 degrees north of A, on the meridian that A and B share.
        gps(app, 52.521, 13.40);
        NavigationStatus status = connection.navigationState;
        double remaining = status.distance;
        // 0.009 degrees of latitude left: about 1 km.
        assertEquals(1000.0, remaining, 15.0);
        assertTrue(status.onRoute);
        gps(app, 52.526, 13.40);
        // The fix moves 0.005 degrees north, about 556 m at roughly 111.2 km per degree, so the
        // remaining distance must drop by that much, give or take 5 m.
        assertEquals(remaining - 556.0, connection.navigationState.distance, 5.0);

        connection.finishNavigation();
        // Idling lets any work posted by finishNavigation run, so the service's navigator and the
        // connection's state are read only after the stop has been handled.
        idle();
        assertNull(service.navigator);
        assertNull(connection.navigationState);
    }

    @Test
    public void offRouteFixRoutesAgainFromThere() {
        LocationServiceConnection connection = startNavigation();
        // A first fix on the route sets the navigator going before the off-route fix arrives.
        gps(app, 52.521, 13.40);
        // 0.003 degrees of longitude east of the route: about 200 m.
        gps(app, 52.522, 13.403);
        // The new route is read only after idling, which lets the re-route request run to its
        // result.
        idle();
        // Target point 0 of the new request is its start, and it must be the off-route fix rather
        // than A.
        GLRoutePoint start = connection.routeRequest.getRoute().getTargetPoint(0);
        assertEquals(52.522, start.lat, 1e-9);
        assertEquals(13.403, start.lon, 1e-9);
        // From 52.522, 13.403 to B at 52.530, 13.40 is about 890 m north and 203 m west, about 913
        // m in a straight line, so a walk from there exceeds 900 m.
        assertTrue(service.navigator.routeResult.getRoute().getLength() > 900.0);
    }

    @Test
    public void fromMyLocationEachStopIsTheTargetInTurn() {
        // From my location through A to B, as a route link with a via point lays them: the add-via
        // slot before the destination.
        RoutePoint here = new RoutePoint(52.520, 13.40, "Here", 0, true, null);
        RoutePoint a = new RoutePoint(52.525, 13.40, "A", 0, false, null);
        RoutePoint b = new RoutePoint(52.530, 13.40, "B", 0, false, null);
        RouteWaypoints params = new RouteWaypoints(Arrays.asList(here, a, RoutePoint.VIA_PLACEHOLDER, b), 2, 0, null, null);
        startNavigation(app, this, new RouteResult(new GLRoute[]{findRoute(here, a, b)}, params, 0));

        // The fix lies between Here and A, so the next stop ahead is A.
        gps(app, 52.521, 13.40);

        NavigationStatus status = app.getNavigationController().navigationState;
        assertTrue(status.onRoute);
        assertEquals("A", status.getTargetPoint().name);
        assertEquals(52.525, status.getTargetPoint().latitude, 1e-9);

        // At 52.527 the walker is 0.002 degrees past A at 52.525, so the target moves on to B.
        gps(app, 52.527, 13.40);
        assertEquals("B", app.getNavigationController().navigationState.getTargetPoint().name);
    }

    /**
     * Builds a walk from A to B, 0.01 degrees of latitude (about 1.1 km) apart on one meridian,
     * starts navigation on it and keeps the bound service in the field for later checks.
     */
    private LocationServiceConnection startNavigation() {
        // A walk north from A to B, found offline.
        RoutePoint a = new RoutePoint(52.520, 13.40, "A", 0, false, null);
        RoutePoint b = new RoutePoint(52.530, 13.40, "B", 1, false, null);
        RouteWaypoints params = new RouteWaypoints(Arrays.asList(a, b), 2, 0, null, null);
        service = startNavigation(app, this, new RouteResult(new GLRoute[]{findRoute(a, b)}, params, 0));
        return app.getNavigationController();
    }

    /** A walk through the points, found offline. */
    static GLRoute findRoute(RoutePoint... points) {
        GLRouteRequest request = new GLRouteRequest();
        request.setPedestrianWithOptions(new CostingOptions.Pedestrian());
        for (RoutePoint point : points) {
            request.addPoint(new GLRoutePoint(point.latitude, point.longitude, Double.NaN, 0));
        }
        // A one-element array holds the result because the anonymous callback can only write
        // through an effectively final local.
        GLRoute[] found = new GLRoute[1];
        request.startOffline("", new GLRouteRequest.ResultsCallback() {
            @Override
            public void onResult(GLRoute route) {
                found[0] = route;
            }

            // An error leaves found[0] null, so a failed search returns null and the caller's
            // route array holds null.
            @Override
            public void onError(GLMapError error) {
            }
        });
        // found[0] is read right after the main looper is idled, so the test relies on the
        // callback having been delivered by then.
        idle();
        return found[0];
    }

    /** The navigation panel's Start: the connection starts the service (bound for client) with the route. */
    static LocationService startNavigation(GalileoApp app, Object client, RouteResult route) {
        // The service is bound for the client before navigation is asked for. The started-services
        // list is then cleared, so the next started service read below is the one startNavigation
        // issued and not an earlier start.
        ServiceController<LocationService> controller = LocationServiceTest.bindService(app, client);
        shadowOf(app).clearStartedServices();
        app.getNavigationController().startNavigation(route);
        // Robolectric only records a started service, so that intent is delivered here by hand as
        // a start command with start id 1.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        idle();
        // The test fails here if the start command did not create a navigator.
        assertNotNull(controller.get().navigator);
        return controller.get();
    }

    static void gps(GalileoApp app, double latitude, double longitude) {
        // The fix from LocationServiceTest.fix goes through the shadow LocationManager to its
        // registered listeners, and idling then runs whatever the service posts in response.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(LocationServiceTest.fix(latitude, longitude));
        idle();
    }

    private static void idle() {
        // Runs every task now queued on the main looper, so work posted by the service or the
        // route search is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
