/*
 * Chooses between navigation and a preview for the track page. If the page's params hold the route
 * the track was saved from, it logs "Start Navigation" and asks for the location permission, then
 * runs an ActivityTask of kind 2 with that route. Otherwise it turns the track's own points into a
 * single-route RouteResult and, once the activity is ready, shows it through an ActivityTask of
 * kind 0. If no route can be made, nothing happens.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import globus.glroute.GLRoute;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The track page's route button, run once the location permission is handled. TaskRunner's case
 * 19, moved here.
 */
public final class TrackRouteTask implements Function0 {
    public final Object first;
    public final Object second;

    /**
     * Note the order: the page goes into second and the activity into first, and invoke casts them
     * back the same way.
     */
    public TrackRouteTask(TrackDetailsPage page, MainActivity activity) {
        this.second = page;
        this.first = activity;
    }

    @Override
    public final Object invoke() {
        TrackDetailsPage page = (TrackDetailsPage) this.second;
        MainActivity context = (MainActivity) this.first;
        // The route is non-null only for a track saved from a route; a recorded track takes the
        // preview path.
        RouteResult route = page.trackParams.route;
        if (route != null) {
            // Both analytics events carry source=track, so track-started navigation can be told
            // apart.
            Map<String, String> mapOf = Collections.singletonMap("source", "track");
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsTracker.track$default(AnalyticsCategory.DEFAULT, "Start Navigation", null, mapOf, null, null, 122);
            }
            context.requestLocationPermission(new ActivityTask(context, route, 2));
        } else {
            RouteResult preview = null;
            ModelTrack track = page.getRealmItem();
            if (track != null) {
                // routeFromTrackData may return null, for example with unusable points; then
                // preview stays null and the tap has no effect.
                GLRoute trackRoute = Common.INSTANCE.routeFromTrackData(track.getData(), track.getExtra(), false);
                if (trackRoute != null) {
                    GLRoute[] routes = {trackRoute};
                    String uuid = track.getUuid();
                    int color = track.getColor();
                    // The preview's waypoints hold the track's uuid and colour, so the preview can
                    // be linked to the track and drawn in its colour.
                    RouteWaypoints waypoints = new RouteWaypoints(uuid, color, 0);
                    // A one-element array whose route index is 0, so the track's route is the
                    // active one.
                    preview = new RouteResult(routes, waypoints, 0);
                }
            }
            if (preview != null) {
                Map<String, String> mapOf2 = Collections.singletonMap("source", "track");
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.track$default(AnalyticsCategory.DEFAULT, "Route Preview", null, mapOf2, null, null, 122);
                }
                // runWhenReady delays showing the preview until the activity can handle it; no
                // permission is asked for a preview.
                context.runWhenReady(new ActivityTask(context, preview, 0));
            }
        }
        return Unit.INSTANCE;
    }
}
