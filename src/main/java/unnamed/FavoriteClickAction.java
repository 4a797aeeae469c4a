/*
 * Turns a click on a row of the route points sheet into a route preview from the sheet's start
 * point to the chosen place, reading its four untyped fields differently for each kind. Kind 1
 * takes the map object stored on the row; any other kind takes a route point, and when that point
 * is null it opens the address search instead, letting FavoriteSelectListener store the found
 * place on the favourite. The sheet closes before the preview is queued through runWhenReady.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import androidx.fragment.app.FragmentActivity;

/**
 * A row of the route points sheet that routes from the start: kind 1 a recent place (the history
 * row's object, named pointName), kind 2 a favourite (its point; a favourite without one asks for
 * it by address search). ActionClickListener2's kinds 1 and 2 (its default case), moved.
 */
public final class FavoriteClickAction implements View.OnClickListener {
    // selects which of the click actions below this listener performs
    public final int kind;
    /**
     * Kind 1 holds the clicked ListItem; other kinds hold the favourite's RoutePoint, which may be
     * null.
     */
    public final Object first;
    /**
     * The RoutePointsFragment in both branches; its startPoint begins the route.
     */
    public final Object second;
    public final Object third;
    /**
     * Kind 1 holds the place name for the new point; other kinds hold the Favorite.
     */
    public final Object fourth;

    public FavoriteClickAction(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1: {
                ListItem listItem = (ListItem) first;
                RoutePointsFragment fragment = (RoutePointsFragment) second;
                MainActivity activity = (MainActivity) third;
                String pointName = (String) fourth;
                // A row without a GLMapVectorObject at index 16 does nothing on click, and the
                // sheet stays open.
                Object obj = listItem.values.get(16);
                GLMapVectorObject vectorObject = obj instanceof GLMapVectorObject ? (GLMapVectorObject) obj : null;
                if (vectorObject != null) {
                    fragment.close();
                    MapGeoPoint point = new MapGeoPoint(vectorObject.point());
                    // The route has two waypoints: the sheet's start point, then this place
                    // labelled with pointName.
                    activity.runWhenReady(new RoutePreviewRequest(activity, RouteWaypoints.CREATOR.createRouteFromPoints(fragment.startPoint, new RoutePoint(point.lat, point.lon, pointName, 0, null, 56)), false, 1));
                }
                return;
            }
            // Handles every kind other than 1.
            default: {
                RoutePoint routePoint = (RoutePoint) first;
                RoutePointsFragment fragment2 = (RoutePointsFragment) second;
                MainActivity activity2 = (MainActivity) third;
                Favorite favorite = (Favorite) fourth;
                // A null point means the favourite has no place yet, so one is asked for by
                // address search instead of routing.
                if (routePoint == null) {
                    FragmentActivity hostActivity = fragment2.getActivity();
                    // If the sheet is detached or hosted by another activity, the click does
                    // nothing.
                    MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                    if (mainActivity != null) {
                        // open the address search and pass its result on to the favorite listener
                        MapFragment2 mapFragment = mainActivity.mainMapFragment();
                        FavoriteSelectListener listener = new FavoriteSelectListener(favorite, fragment2, 0);
                        SearchAddressFragment searchFragment = new SearchAddressFragment();
                        MapOverlayManager mapState = mapFragment.mapController;
                        Bundle bundle = new Bundle();
                        // Without a map controller the search opens with no map state in its
                        // arguments.
                        if (mapState != null) {
                            MapBundles.putMapState(bundle, mapState.renderer);
                        }
                        bundle.putInt("options", 0);
                        searchFragment.setArguments(bundle);
                        // The activity is the lifecycle owner, so this listener is dropped when
                        // the activity is destroyed; the result under "search_address_result"
                        // reaches FavoriteSelectListener.
                        mainActivity.getSupportFragmentManager().setFragmentResultListener("search_address_result", mainActivity, new ResultListenerAdapter(listener, 4));
                        searchFragment.show(mainActivity.getSupportFragmentManager(), searchFragment.getTag());
                    }
                } else {
                    // The sheet is closed first, then the preview from its start point to the
                    // favourite is queued.
                    fragment2.close();
                    activity2.runWhenReady(new RoutePreviewRequest(activity2, RouteWaypoints.CREATOR.createRouteFromPoints(fragment2.startPoint, routePoint), false, 1));
                }
                return;
            }
        }
    }
}
