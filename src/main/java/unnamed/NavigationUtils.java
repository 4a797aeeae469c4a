/*
 * Reads the navigation route file from the app's files directory. The file holds the waypoints,
 * the chosen route's index, a route count, and then that many routes, each as a JSON string that
 * GLRoute parses. Any failure gives null instead of a partial route.
 */
package unnamed;

import android.content.Context;

import globus.glroute.GLRoute;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads back the route kept for navigation (RouteResult.save). */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    /** The saved route; null when there is none or it cannot be read. */
    public static RouteResult loadNavigationRoute(Context context) {
        File file = new File(context.getFilesDir(), "navigation_route");
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            RouteWaypoints waypoints = RoutePointParcelCreator.readRouteFromStream(in, Integer.MAX_VALUE);
            int routeIndex = in.readInt();
            GLRoute[] routes = new GLRoute[in.readInt()];
            for (int i = 0; i < routes.length; i++) {
                routes[i] = GLRoute.ParseFromJSON(StreamUtils.readString(in, Integer.MAX_VALUE));
                // One route that fails to parse discards the whole result, not just that route.
                if (routes[i] == null) {
                    return null;
                }
            }
            // The index must fall below the route count; for example, index 2 with two routes
            // gives null.
            return waypoints != null && routeIndex < routes.length ? new RouteResult(routes, waypoints, routeIndex) : null;
        } catch (IOException e) {
            // This covers a missing file as well as data that ends early.
            return null;
        }
    }
}
