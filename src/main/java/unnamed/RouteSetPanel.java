package unnamed;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapBBox;
import globus.glmap.MapPoint;
import globus.glroute.GLRoute;
import globus.glroute.GLRouteRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The route planner, a page of the map's details sheet: a row for each of the route's points
 * (start, via points, finish; an empty slot says what it waits for) and the length and time of the
 * route that its RouteManager finds through them; the points and the route are drawn on the map.
 * While it is shown the map is in MapToolMode (RoutePlannerModeTask); when it leaves the sheet the
 * map goes back to browsing. Its points are the navigation's route params
 * (LocationServiceConnection.setRouteParams).
 */
public final class RouteSetPanel extends RecyclerPanel implements RouteListener {
    public final MainActivity activity;
    public final RouteManager routeManager;
    /** The route found for the points; null while there is none. */
    public RouteResult route;

    /**
     * dialogMode as the other pages have it. With requestRoute the route is asked of the router at
     * once; otherwise the details' route is shown as it is.
     */
    public RouteSetPanel(MainActivity activity, MapBaseFragment host, PlaceDetails details, boolean dialogMode, boolean requestRoute) {
        super(activity, host, dialogMode, R.layout.fragment_rv_container);
        this.activity = activity;
        this.route = details.route;
        this.routeManager = new RouteManager(details.waypoints, this);
        this.recyclerView.setAdapter(this.adapter);
        bind(details);
        if (requestRoute) {
            routeManager.updateRoute(details.waypoints, (GalileoApp) activity.getApplication());
        }
    }

    @Override
    public DetailsData createDetails() {
        return new PlaceDetails(routeManager.params, route);
    }

    @Override
    public void bind(DetailsData details) {
        PlaceDetails place = (PlaceDetails) details;
        ArrayList<ListItem> rows = new ArrayList<>();
        for (RoutePoint point : (List<RoutePoint>) place.waypoints.waypoints) {
            ListItem row = new ListItem(0, point);
            // A point's row opens the search sheet to pick its place.
            row.values.put(17, new RoutePointSearchClick(this, point));
            if (!point.isPlaceholder()) {
                row.setTitle(point.name, 0);
            } else if (point == RoutePoint.START_PLACEHOLDER) {
                row.setTitleRes(R.string.route_point_from, R.color.secondary_label);
            } else if (point == RoutePoint.END_PLACEHOLDER) {
                row.setTitleRes(R.string.route_point_to, R.color.secondary_label);
            } else {
                row.setTitleRes(R.string.route_point_add, R.color.secondary_label);
            }
            rows.add(row);
        }
        if (place.route != null) {
            GLRoute chosen = place.route.getRoute();
            ListItem stats = new ListItem(0, place.route);
            stats.setTitle(CoordinateFormatter.makeDistanceFromMeters(chosen.getLength(), false).toText(), 0);
            stats.setSubtitle(CoordinateFormatter.formatDuration(chosen.getDuration()));
            rows.add(stats);
        }
        adapter.items = rows;
        adapter.notifyItemsChanged();
        MapOverlayManager map = host.mapController;
        if (map != null) {
            map.setMarkers(place.waypoints);
            map.setRoute(place.route, true);
        }
    }

    /** Shows the points and the route again, as they are now. */
    public final void refresh(boolean animated) {
        showDetails(createDetails(), animated);
    }

    /** Fits the map to the route's points. */
    public final void zoomToPoints(boolean animated) {
        GLMapBBox box = new GLMapBBox();
        int count = 0;
        for (RoutePoint point : (List<RoutePoint>) routeManager.params.waypoints) {
            if (!point.isPlaceholder()) {
                box.addPoint(MapPoint.CreateFromGeoCoordinates(point.latitude, point.longitude));
                count++;
            }
        }
        MapOverlayManager map = host.mapController;
        if (map != null && count > 0) {
            map.showBBox(box, host, Float.NaN, Double.NaN, animated, false, false);
        }
    }

    /** Shown on the main map, the planner puts the map in its mode. */
    @Override
    public void onShow() {
        if (host instanceof MapFragment2) {
            new RoutePlannerModeTask(this, activity).invoke();
        }
    }

    /**
     * The sheet dropped the page: its requests stop, and unless another mode took over the map
     * leaves the planner's mode, and its points and route, for browsing.
     */
    @Override
    public void onResume() {
        routeManager.cancelPendingRequests();
        MapOverlayManager map = host.mapController;
        if (host.mode instanceof MapToolMode) {
            if (map != null) {
                map.setMarkers(null);
                map.setRoute(null, false);
            }
            host.activateMode(new DefaultMode(activity, host, false));
        }
    }

    @Override
    public void onRouteResult(GLRouteRequest request, RouteResult result) {
        route = result;
        if (visible) {
            refresh(true);
        }
    }

    @Override
    public void onRouteFailed(Object failure) {
        route = null;
        if (failure instanceof GLMapErrorResult) {
            ((GalileoApp) activity.getApplication()).showMessage(((GLMapErrorResult) failure).error.message);
        }
        if (visible) {
            refresh(true);
        }
    }

    @Override
    public void onRequestsChanged() {
    }

    /** The planner's points are the navigation's route params. */
    @Override
    public void onParamsChanged() {
        ((GalileoApp) activity.getApplication()).getNavigationController().setRouteParams(routeManager.params, null);
    }

    @Override
    public void onElevationReady(GLRouteRequest request) {
    }

    @Override
    public LocationHolder getLocationHolder() {
        return ((GalileoApp) activity.getApplication()).getNavigationController().lastLocation;
    }
}
