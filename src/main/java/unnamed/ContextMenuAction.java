/*
 * Handles an item chosen from the route mode's map context menu for a tapped point. invoke takes
 * the item id, converts the point's map coordinates to latitude and longitude, and acts only for
 * ids 1, 3 and 4; any other id does nothing.
 */
package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.MapGeoPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * kind 2: the route mode's map menu (MapGestureHandler.showContextMenu): 1 adds the point (with
 * its marker's text as name) as a via point of the route, 3 puts a bookmark there, 4 saves the
 * current location as a bookmark.
 */
public final class ContextMenuAction implements Function2<Object, Object, Unit> {
    public final MapAndScreenPoint point;
    public final String text;
    public final MainActivity activity;
    public final MapGestureHandler mode;
    public final int kind;

    public ContextMenuAction(MapAndScreenPoint point, String text, MainActivity activity, MapGestureHandler mode, int kind) {
        this.point = point;
        this.text = text;
        this.activity = activity;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object popup, Object id) {
        // The point is converted up front even for id 4, which does not use it.
        MapGeoPoint geo = new MapGeoPoint(point.mapPoint);
        // Unboxing throws NullPointerException for a null id, and a non-Integer id throws
        // ClassCastException.
        switch ((Integer) id) {
            case 1: {
                LocationServiceConnection navigation = ((GalileoApp) activity.getApplication()).getNavigationController();
                RouteWaypoints params = navigation.navigationParams;
                // Without current route parameters there is no route to add to, so choice 1 does
                // nothing.
                if (params != null) {
                    // insertWaypoint's result only takes effect once it is passed to
                    // setRouteParams.
                    navigation.setRouteParams(params.insertWaypoint(new RoutePoint(geo.lat, geo.lon, text, 0, null, 60), null), null);
                }
                break;
            }
            case 3:
                new CreateBookmarkTask(Double.NaN, Double.NaN, activity, geo, null).invoke();
                break;
            case 4: {
                // Without a known fix, choice 4 does nothing. Otherwise the bookmark takes the
                // fix's coordinates, not the tapped point's.
                LocationHolder location = ((GalileoApp) activity.getApplication()).locationService().lastLocation;
                if (location != null) {
                    new CreateBookmarkTask(Double.NaN, Double.NaN, activity,
                            new MapGeoPoint(location.location.getLatitude(), location.location.getLongitude()), null).invoke();
                }
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
