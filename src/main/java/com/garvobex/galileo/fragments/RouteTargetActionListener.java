/*
 * Adds the map point that a popup was opened on to the current route. Action 8 inserts it as a
 * transit point, 9 inserts it as a stop, and other ids are ignored.
 */
package com.garvobex.galileo.fragments;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.RoutingHelper;
import com.garvobex.galileo.views.ActionPopup;
import com.selnerex.MapGeoPoint;
import com.selnerex.MapPoint;

final class RouteTargetActionListener implements ActionPopup.ActionListener {
    final MapFragment mapFragment;
    final MapPoint point;

    RouteTargetActionListener(MapFragment mapFragment, MapPoint point) {
        this.mapFragment = mapFragment;
        this.point = point;
    }

    @Override
    public void onAction(int actionId) {
        switch (actionId) {
            case 8: {
                add(RoutingHelper.RoutePointType.TRANSIT, new MapGeoPoint(point));
                break;
            }
            case 9: {
                add(RoutingHelper.RoutePointType.STOP, new MapGeoPoint(point));
                break;
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it wraps the point in a new
     * RoutePointItem of the given type and hands that item to the routing helper along with the
     * map view.
     */
    private void add(final RoutingHelper.RoutePointType pointType, final MapGeoPoint point) {
        final MainActivity activity = (MainActivity) mapFragment.getActivity();
        if (activity == null) return;
        mapFragment.routingHelper.addRoutePoint(activity, mapFragment.mapView,
                new RoutingHelper.RoutePointItem(new MapGeoPoint(point), pointType, activity, mapFragment.mapView));
    }
}
