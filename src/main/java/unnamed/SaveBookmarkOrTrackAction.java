/*
 * A no-argument action for an object details panel, chosen by kind. Kind 0 builds a route to the
 * panel's vector object and asks the activity to run a route preview. Kind 1 writes the object as
 * a bookmark, and any other kind as a track, through a database helper, then shows the new item.
 * Each path logs its analytics event only when the analytics setting is on, and every call returns
 * Unit.
 */
package unnamed;

import android.app.Application;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelTrack;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveBookmarkOrTrackAction implements Function0 {
    public final int kind;
    public final ObjectDetailsPanel owner;
    public final MainActivity activity;

    public SaveBookmarkOrTrackAction(ObjectDetailsPanel panel, MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.owner = panel;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        final MainActivity mainActivity = this.activity;
        final ObjectDetailsPanel panel = this.owner;
        switch (this.kind) {
            case 0:
                RoutePoint point = RoutePoint.placeFromVectorObject(panel.details.vectorObject);
                Application application = mainActivity.getApplication();
                // The application is cast to the app's own Application subclass to reach its
                // navigation controller, which the route builder needs together with the point and
                // the activity.
                RouteWaypoints routeWaypoints = RoutePointParcelCreator.createRouteWithLocation(point, mainActivity, ((GalileoApp) application).getNavigationController());
                // The event records that the preview was started with "search" as its source.
                Map map = Collections.singletonMap("source", "search");
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.GENERAL, "Route Preview", null, map, null, null, 122);
                }
                mainActivity.runWhenReady(new RoutePreviewRequest(mainActivity, routeWaypoints, false, 1));
                break;
            case 1:
                // The write runs inside withRealm; a null result means no bookmark came back, and
                // then nothing is opened.
                final ModelBookmark modelBookmark = (ModelBookmark) DbHelper.withRealm(new BookmarkTrackWriter(panel, 0));
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.GENERAL, "Save as Bookmark", null, null, null, null, 122);
                }
                if (modelBookmark != null) {
                    MapBaseFragment mapBaseFragment = panel.host;
                    MapFragment2 mapFragment = mapBaseFragment instanceof MapFragment2 ? (MapFragment2) mapBaseFragment : null;
                    // A MapFragment2 host in DefaultMode shows the bookmark in the map's own
                    // details view. Any other host or mode opens the activity's item sheet with
                    // type 1.
                    if ((mapFragment != null ? mapFragment.mode : null) instanceof DefaultMode) {
                        mapBaseFragment.showDetails(new BookmarkDetails(modelBookmark.getUuid(), false), 2, false);
                        break;
                    } else {
                        MainActivity.openItemSheet(mainActivity, modelBookmark.getUuid(), 1);
                        break;
                    }
                }
                break;
            default:
                final ObjectDetailsPanel owner = this.owner;
                final ModelTrack modelTrack = (ModelTrack) DbHelper.withRealm(new BookmarkTrackWriter(owner, 1));
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.GENERAL, "Save as Track", null, null, null, null, 122);
                }
                if (modelTrack != null) {
                    MapBaseFragment mapBaseFragment2 = owner.host;
                    MapFragment2 mapFragment2 = mapBaseFragment2 instanceof MapFragment2 ? (MapFragment2) mapBaseFragment2 : null;
                    if ((mapFragment2 != null ? mapFragment2.mode : null) instanceof DefaultMode) {
                        // In DefaultMode the track is handled by a coroutine launched in the host
                        // fragment's lifecycle scope. Otherwise the item sheet opens with type 2,
                        // against the bookmark's 1.
                        CoroutineLauncher.launch(LifecycleScopes.scopeOf(mapBaseFragment2), null, null, new SuspendWorker(owner, mainActivity, modelTrack, null, 18), 3);
                        break;
                    } else {
                        MainActivity.openItemSheet(mainActivity, modelTrack.getUuid(), 2);
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
