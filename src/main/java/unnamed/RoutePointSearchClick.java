package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import java.util.Iterator;

/**
 * A point's row of the route planner: the search sheet opens to pick the place that replaces the
 * point (RoutePointPick). ActionClickListener's case 16, moved; openSearchSheet is its body, which
 * the map's Search button (MapButtonAction kind 3) runs without a route panel.
 */
public final class RoutePointSearchClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public RoutePointSearchClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        RouteSetPanel routePanel = (RouteSetPanel) this.receiver;
        RoutePoint item4 = (RoutePoint) this.argument;
        MapBaseFragment map = routePanel.host;
        FragmentActivity context10 = map.getActivity();
        if (!(context10 instanceof MainActivity)) {
            context10 = null;
        }
        MainActivity context = (MainActivity) context10;
        if (context != null) {
            openSearchSheet(map, context, routePanel, item4);
        }
    }

    /** Without a route panel the sheet searches the map and shows what is picked. */
    public static void openSearchSheet(MapBaseFragment map, MainActivity context, RouteSetPanel routePanel, RoutePoint item4) {
        Object obj;
        // Any running search is cleared before the new search sheet opens, so
        // stale results and query do not carry over.
        SearchState searchState = map.searchState;
        searchState.expanded = false;
        searchState.categoryQuery = null;
        searchState.query = null;
        LoaderState.startLoader(map.searchStateHolder, null);
        SearchBottomSheet searchSheet = new SearchBottomSheet(context, map, true);
        if (routePanel != null) {
            // look for a route point that is already the user's position
            obj = null;
            // Only the first such route point matters.
            Iterator iterator = routePanel.routeManager.params.waypoints.iterator();
            while (iterator.hasNext()) {
                Object point = iterator.next();
                if (((RoutePoint) point).isLocationPoint) {
                    obj = point;
                    break;
                }
            }
            // The user's position is offered only when no route point is it already.
            searchSheet.showNearby = true ^ (obj != null);
            // A selection from this sheet is routed back to the panel for the tapped
            // route point instead of opening details.
            searchSheet.onItemSelected = new RoutePointPick(routePanel, item4, context);
        }
        MapOverlayManager bottomSheet = map.mapController;
        if (bottomSheet != null) {
            bottomSheet.setOverlaysHidden(false);
        }
        SlidingDetailsView slidingDetailsView = map.detailsPanel;
        if (slidingDetailsView != null) {
            slidingDetailsView.pushDetails(searchSheet, 0, true);
        }
    }
}
