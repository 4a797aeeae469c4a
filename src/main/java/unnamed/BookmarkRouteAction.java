/*
 * Starts a route preview to a bookmark. It builds waypoints to the bookmark's coordinates under
 * its name, logs a navigation event when analytics sending is on, and hands the preview request to
 * the activity through runWhenReady.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The route button of a bookmark's details sheet, once the location permission is settled
 * (LambdaDispatcher2's case 7, moved): previews a route to the bookmark.
 */
public final class BookmarkRouteAction implements Function0 {
    public final Object first;
    public final Object second;

    public BookmarkRouteAction(ModelBookmark bookmark, MainActivity activity) {
        this.first = bookmark;
        this.second = activity;
    }

    @Override
    public final Object invoke() {
        ModelBookmark bookmark = (ModelBookmark) first;
        MainActivity activity = (MainActivity) second;
        RouteWaypoints bookmarkRoute =
                RoutePointParcelCreator.createRouteToPoint(
                        bookmark.getLatitude(),
                        bookmark.getLongitude(),
                        bookmark.getName(),
                        activity);
        // The params map is built before the analytics check, so it exists even when no event is
        // sent; it records bookmark as the preview's source.
        Map params = Collections.singletonMap("source", "bookmark");
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsTracker.logEvent(AnalyticsCategory.NAVIGATION, "Route Preview", null, params, null, null, 122);
        }
        activity.runWhenReady(new RoutePreviewRequest(activity, bookmarkRoute, false, 1));
        // Returns Unit, as the Function0 result, since the action works only by its side effects.
        return Unit.INSTANCE;
    }
}
