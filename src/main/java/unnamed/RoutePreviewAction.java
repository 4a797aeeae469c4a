/*
 * Action run as a Kotlin Function0 that opens a route preview in one of two modes. Mode 0, from
 * the (item, activity) constructor, builds waypoints to a bookmark's coordinates under its name.
 * It logs a route-preview event when analytics sending is enabled, then queues the preview for
 * when the activity is ready. Mode 1, from the fragment constructor, finds the track in the
 * default realm and opens its route. Any mode other than 0 takes the track path.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackItem;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RoutePreviewAction implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final ListItem2 item;

    /**
     * The fragment argument is not stored; only the activity and item are kept.
     */
    public RoutePreviewAction(MyCollectionsFragment fragment, MainActivity activity, ListItem2 item) {
        this.mode = 1;
        this.activity = activity;
        this.item = item;
    }

    public RoutePreviewAction(ListItem2 item, MainActivity activity) {
        this.mode = 0;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                RoutePointParcelCreator routePointParcelCreator = RouteWaypoints.CREATOR;
                // The item must be a BookmarkItem in mode 0 and a TrackItem otherwise, or the cast
                // throws ClassCastException.
                double d = ((BookmarkItem) this.item).latitude;
                double d2 = ((BookmarkItem) this.item).longitude;
                String str = this.item.name;
                RouteWaypoints routeWaypoints = routePointParcelCreator.createRouteToPoint(d, d2, str, this.activity);
                MainActivity mainActivity = this.activity;
                // The event is tagged with source "tableCell".
                Map singletonMap = Collections.singletonMap("source", "tableCell");
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.ROUTE_PREVIEW, "Route Preview", null, singletonMap, null, null, 122);
                }
                mainActivity.runWhenReady(new RoutePreviewRequest(mainActivity, routeWaypoints, false, 1));
                return Unit.INSTANCE;
            default:
                ModelTrack findTrack = ((TrackItem) this.item).findObject(DbHelper.INSTANCE.getRealm());
                MyCollectionsFragment.openTrackRoute(this.activity, findTrack);
                return Unit.INSTANCE;
        }
    }
}
