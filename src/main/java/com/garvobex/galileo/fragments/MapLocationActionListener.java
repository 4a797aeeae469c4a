/*
 * Handles a choice made in an action popup opened at a map screen point, with a device location
 * also supplied. Ids 5 and 6 add a bookmark, either at the tapped point or at that location, and
 * log an analytics event. Id 7 starts a route to the tapped point through MainActivity.runAction,
 * and other ids do nothing.
 */
package com.garvobex.galileo.fragments;

import android.location.Location;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.views.ActionPopup;
import com.selnerex.MapPoint;

import java.util.HashMap;
import java.util.Map;

final class MapLocationActionListener implements ActionPopup.ActionListener {
    final MapFragment mapFragment;
    final float screenX;
    final float screenY;
    final Location location;
    MapLocationActionListener(MapFragment mapFragment, float screenX, float screenY, Location location) {
        this.mapFragment = mapFragment;
        this.screenX = screenX;
        this.screenY = screenY;
        this.location = location;
    }

    @Override
    public void onAction(int actionId) {
        final MainActivity activity = (MainActivity) mapFragment.getActivity();
        if (activity == null) return;

        switch (actionId) {
            case 5:
            case 6: {
                // 5 places the bookmark at the screen point, 6 at the current location
                activity.onAddBookmark();
                // For 5 the screen coordinates go through convertDisplayToInternal. For 6 the
                // latitude and longitude of location are read, so location must be non-null on
                // that path.
                MapPoint bookmarkPoint = actionId == 5
                        ? mapFragment.mapView.convertDisplayToInternal(new MapPoint(screenX, screenY))
                        : MapPoint.CreateFromGeoCoordinates(location.getLatitude(), location.getLongitude());
                // The marker is drawn only once the map surface exists; onAddBookmark above runs
                // either way.
                if (mapFragment.mapView.isSurfaceCreated()) {
                    mapFragment.addBookmarkOnView(bookmarkPoint);
                }
                Map<String, String> parameters = new HashMap<>();
                parameters.put("ActionItem", "NewBookmark");
                ((GalileoApp)activity.getApplication()).logEvent("LicenseValidation", parameters);
                break;
            }
            case 7: {
                final MapPoint screenPoint = new MapPoint(screenX, screenY);
                // The conversion happens inside the runnable, so it uses the map state at the time
                // runAction executes it.
                activity.runAction(new Runnable() {
                    @Override
                    public void run() {
                        mapFragment.startRouteTo(mapFragment.mapView.convertDisplayToInternal(screenPoint));
                    }
                });
                break;
            }
        }
    }
}
