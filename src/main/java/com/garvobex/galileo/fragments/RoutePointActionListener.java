/*
 * Handles actions chosen from a popup for one existing route point. Id 10 removes the point
 * through the fragment's routing helper. Id 11 switches the point between stop and transit and
 * then asks for the route again.
 */
package com.garvobex.galileo.fragments;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.RoutingHelper;
import com.garvobex.galileo.views.ActionPopup;

final class RoutePointActionListener implements ActionPopup.ActionListener {
    final MapFragment mapFragment;
    final RoutingHelper.RoutePointItem routePointItem;

    RoutePointActionListener(MapFragment mapFragment, RoutingHelper.RoutePointItem routePointItem) {
        this.mapFragment = mapFragment;
        this.routePointItem = routePointItem;
    }

    @Override
    public void onAction(int actionId) {
        final MainActivity activity = (MainActivity) mapFragment.getActivity();

        switch (actionId) {
            case 10:
                mapFragment.routingHelper.removePoint(routePointItem, activity, mapFragment.mapView);
                break;
            case 11: {
                // toggles the point between stop and transit
                if (routePointItem.pointType == RoutingHelper.RoutePointType.STOP) {
                    routePointItem.setPointType(RoutingHelper.RoutePointType.TRANSIT, activity, mapFragment.mapView);
                    // The type is changed before the request so the new route is computed with the
                    // updated point.
                    mapFragment.routingHelper.requestRoute(activity, mapFragment.mapView, false);
                } else if (routePointItem.pointType == RoutingHelper.RoutePointType.TRANSIT) {
                    routePointItem.setPointType(RoutingHelper.RoutePointType.STOP, activity, mapFragment.mapView);
                    mapFragment.routingHelper.requestRoute(activity, mapFragment.mapView, false);
                }
                break;
            }
        }
    }
}
