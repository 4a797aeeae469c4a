/*
 * Turns a tap in the car's route list into either starting navigation or switching the chosen
 * route; an index outside the routes array does nothing. Switching copies the RouteResult with the
 * new index, since its fields are final, then redraws the markers and the route and fits the view.
 */
package unnamed;

import androidx.car.app.model.ItemList;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapBBox;
import globus.glmap.MapPoint;

import java.util.List;

/**
 * A route picked in the car's route list (moved from DispatchingCallback's onRouteSelected, kind
 * 11): another route is shown on the map and fitted; the shown one ("Go") is navigated.
 */
public final class RouteSelectedListener implements ItemList.OnSelectedListener {
    public final RouteListScreen target;

    public RouteSelectedListener(RouteListScreen target) {
        this.target = target;
    }

    @Override
    public void onSelected(int i) {
        RouteListScreen routePage = (RouteListScreen) target;
        AndroidAutoScreen controller = routePage.host;
        if (i < 0 || i >= routePage.routeSelection.routes.length) {
            return;
        }

        // Selecting the already selected route confirms it
        if (i == routePage.routeSelection.routeIndex) {
            // The car screens return to the root before navigation starts with the whole
            // RouteResult, that is all routes plus the chosen index.
            controller.getScreenManager().popToRoot();
            GalileoApp application = (GalileoApp) controller.getCarContext().getApplicationContext();
            application.locationService().startNavigation(routePage.routeSelection);
            return;
        }

        if (i != routePage.routeSelection.routeIndex) {
            RouteResult oldRS = routePage.routeSelection;
            routePage.routeSelection = new RouteResult(oldRS.routes, oldRS.waypoints, i);
        }

        routePage.invalidate();

        MapOverlayManager mc = controller.mapController;
        if (mc != null) {
            mc.setMarkers(routePage.routeSelection.waypoints);

            mc.setRoute(routePage.routeSelection, true);
            RouteTrackRenderer balloonLayer = mc.routeOverlay;

            if (balloonLayer != null) {
                // The overlay's segments are read by route index, so the chosen index picks the
                // chosen route's track; its bounds are then widened by the waypoints.
                Object routeGeometry = balloonLayer.segments.get(routePage.routeSelection.routeIndex);
                GLMapBBox bbox = ((TrackSegment) routeGeometry).trackData.getBBox();
                for (RoutePoint marker : (List<RoutePoint>) routePage.routeSelection.waypoints.waypoints) {
                    // The device's own location point is left out of the fitted box.
                    if (marker.isLocationPoint) {
                        continue;
                    }
                    bbox.addPoint(MapPoint.CreateFromGeoCoordinates(marker.latitude, marker.longitude));
                }
                routePage.bbox = bbox;
                routePage.fitResults();
            }
        }
    }
}
