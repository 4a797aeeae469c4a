package unnamed;

import android.os.Bundle;
import android.view.View;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import androidx.fragment.app.FragmentActivity;

/**
 * Runs one of three click actions chosen by kind. What first to fourth hold depends on kind: kind
 * 0 takes sheet, sink, field and item holders. Kind 1 takes a list item, fragment, activity and
 * point name. Any other kind takes a route point, fragment, activity and favorite.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    // selects which of the click actions below this listener performs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ActionClickListener2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SheetHolder sheetHolder = (SheetHolder) first;
                SinkHolder sinkHolder = (SinkHolder) second;
                FieldHolder fieldHolder = (FieldHolder) third;
                ItemHolder itemHolder = (ItemHolder) fourth;
                // The second slot must actually be a ResultSink, or this cast throws
                // ClassCastException.
                ResultSink resultSink = (ResultSink) sinkHolder;
                // Without feature 29 the click does nothing and the dialog stays open.
                if (resultSink.hasFeature(29)) {
                    QueryBuilder queryBuilder = new QueryBuilder((QueryBase) resultSink.getTarget());
                    queryBuilder.setSelection(new IndexSelection(fieldHolder, CollectionHelper.copyOf(itemHolder.values)));
                    queryBuilder.setOption(itemHolder.column.field.key, false);
                    resultSink.apply(queryBuilder.build());
                    String label = itemHolder.label;
                    // Only sheet kind 0 gets the label written back; every kind still has its
                    // dialog dismissed.
                    switch (sheetHolder.kind) {
                        case 0:
                            sheetHolder.form.data.values[1] = label;
                            break;
                        default:
                            break;
                    }
                    sheetHolder.host.dialog.dismiss();
                }
                return;
            }
            case 1: {
                ListItem listItem = (ListItem) first;
                RoutePointsFragment fragment = (RoutePointsFragment) second;
                MainActivity activity = (MainActivity) third;
                String pointName = (String) fourth;
                // The click is ignored unless payload entry 16 is a GLMapVectorObject.
                Object obj = listItem.values.get(16);
                GLMapVectorObject vectorObject = obj instanceof GLMapVectorObject ? (GLMapVectorObject) obj : null;
                if (vectorObject != null) {
                    // The fragment is closed before the route preview is requested.
                    fragment.close();
                    MapGeoPoint point = new MapGeoPoint(vectorObject.point());
                    activity.runWhenReady(new RoutePreviewRequest(activity, RouteWaypoints.CREATOR.createRouteFromPoints(fragment.startPoint, new RoutePoint(point.lat, point.lon, pointName, 0, null, 56)), false, 1));
                }
                return;
            }
            // Handles every kind other than 0 and 1.
            default: {
                RoutePoint routePoint = (RoutePoint) first;
                RoutePointsFragment fragment2 = (RoutePointsFragment) second;
                MainActivity activity2 = (MainActivity) third;
                Favorite favorite = (Favorite) fourth;
                // A null route point opens the address search instead of previewing a route.
                if (routePoint == null) {
                    FragmentActivity hostActivity = fragment2.getActivity();
                    MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                    // This branch takes the activity from the fragment, not from the third slot;
                    // if it is not a MainActivity, the click does nothing.
                    if (mainActivity != null) {
                        // open the address search and pass its result on to the favorite listener
                        MapScreenFragment mapFragment = mainActivity.getMapFragment();
                        FavoriteSelectListener listener = new FavoriteSelectListener(favorite, fragment2, 0);
                        AddressSearchFragment searchFragment = new AddressSearchFragment();
                        MapViewState mapState = mapFragment.mapState;
                        Bundle bundle = new Bundle();
                        // Without map state the search opens with no starting location.
                        if (mapState != null) {
                            UiUtils.putLocation(bundle, mapState.location);
                        }
                        bundle.putInt("options", 0);
                        searchFragment.putArguments(bundle);
                        // The listener is registered before the search is shown, so it is in place
                        // when a result arrives.
                        mainActivity.fragmentManager().setResultListener("search_address_result", mainActivity, new ResultListenerBridge(listener, 4));
                        searchFragment.showIn(mainActivity.fragmentManager(), searchFragment.dialogTag);
                    }
                } else {
                    fragment2.close();
                    activity2.runWhenReady(new RoutePreviewRequest(activity2, RouteWaypoints.CREATOR.createRouteFromPoints(fragment2.startPoint, routePoint), false, 1));
                }
                return;
            }
        }
    }
}
