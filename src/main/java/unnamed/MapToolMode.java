/*
 * Map interaction mode. Tapping a vector object opens its details, and a long press on a route
 * waypoint's marker starts dragging it. Back navigation leaves a route set panel for the route
 * planner or the navigation panel. resetRenderer hides tracks, overlays and the bearing line,
 * drops large font and resets bearing; restoreState re-shows a route set panel left on top of the
 * details stack. Most steps first check that the fragment's map controller or details panel
 * exists, and do nothing otherwise.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;

import java.util.ArrayList;

public final class MapToolMode extends MapMode {
    public static final RouteOverlayUi ROUTE_OVERLAY = new RouteOverlayUi(14);

    public MapToolMode(MainActivity activity, MapFragment2 fragment) {
        super(activity, fragment);
    }

    @Override
    public final boolean handleMapTap(MapAndScreenPoint point) {
        MapPoint p = point.mapPoint;
        if (fragment.mapController != null) {
            // Only a hit on a vector object consumes the tap; otherwise false reports it as
            // unhandled.
            GLMapVectorObject vo = fragment.mapController.findVectorObjectAt(p);
            if (vo != null) {
                fragment.showDetails(new ObjectDetails(vo), 0, false);
                return true;
            }
        }
        return false;
    }

    /** A long press on a route point's marker picks the point up: the finger drags it (MapPanHandler). */
    @Override
    public final boolean onMapLongPress(GLMapGesturesDetector gesturesDetector, MapAndScreenPoint point) {
        MapOverlayManager map = fragment.mapController;
        RecyclerPanel page = fragment.detailsPanel != null ? fragment.detailsPanel.getCurrentDetails() : null;
        // Dragging is only offered while a RouteSetPanel is the current details page.
        if (map == null || !(page instanceof RouteSetPanel)) {
            return false;
        }
        RouteSetPanel planner = (RouteSetPanel) page;
        RouteWaypoints params = planner.routeManager.params;
        // The chain stops at the first null: no nearby waypoint, no marker key or no cached marker
        // bitmap each leave the press unhandled. The key is computed from the waypoint together
        // with the route's last waypoint.
        RoutePoint waypoint = params.findWaypointNear(point.mapPoint, map.renderer);
        String key = waypoint != null ? map.navMarkerKey(waypoint, params.getLastWaypoint()) : null;
        GLMapImage marker = key != null ? map.getBitmapCache().get(key) : null;
        if (marker == null) {
            return false;
        }
        fragment.slidingHost = new MapPanHandler(marker, map.renderer, planner, waypoint);
        return true;
    }

    @Override
    public final void resetRenderer() {
        MapBaseFragment map = fragment;
        if (map.mapController != null) {
            map.returnToMap = false;
            map.mapController.setTracksHidden(true);
            map.mapController.setOverlaysHidden(true);
            map.mapController.setBearingLineEnabled(false);
            // The style is rebuilt only when large font was actually on, so an already-normal map
            // skips the update.
            if (map.mapController.largeFont) {
                map.mapController.largeFont = false;
                map.mapController.updateStyle();
            }
            map.mapController.setBearing(0, null);
            map.mapController.initPlacement();
        }
    }

    @Override
    public final void attachComposeView() {
        FragmentActivity host = fragment.getHostActivity();
        MainActivity a;
        // If the host is not a MainActivity, no tool panel is built and composeView keeps its
        // earlier value.
        if (host instanceof MainActivity) {
            a = (MainActivity) host;
        } else {
            a = null;
        }
        if (a == null) {
            return;
        }
        composeView = new ComposeView(a);
        // The composition is disposed when the view tree's lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent(MapToolComposables.toolPanel);
    }

    // Event 4 delivers a location update.
    @Override
    public final void onEvent(int event, Object value) {
        if (event == 4) {
            if (fragment.mapController != null) {
                LocationHolder lh = (LocationHolder) value;
                // The value is cast to LocationHolder without a check, so event 4 must always
                // carry one.
                fragment.mapController.updateFromLocation(lh, 1);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        RouteSetPanel rd;
        // When the current details page is a RouteSetPanel, this navigates from it; otherwise any
        // open details panel is closed.
        if (fragment.detailsPanel == null) {
            rd = null;
        } else {
            RecyclerPanel dp = fragment.detailsPanel.getCurrentDetails();
            if (dp instanceof RouteSetPanel) {
                rd = (RouteSetPanel) dp;
            } else {
                rd = null;
            }
        }
        if (rd != null) {
            MapBaseFragment map = rd.host;
            // A plain map fragment host just goes back; the main map (MapFragment2) reopens a route
            // screen instead.
            if (!(map instanceof MapFragment2)) {
                rd.host.navigateBack();
            } else {
                FragmentActivity host = map.getHostActivity();
                Activity activity;
                if (host instanceof MainActivity) {
                    activity = (MainActivity) host;
                } else {
                    activity = null;
                }
                NavigationStatus navigationState = null;
                if (activity != null) {
                    Application application = activity.getApplication();
                    LocationServiceConnection navigation = ((GalileoApp) application).getNavigationController();
                    if (navigation != null) {
                        navigationState = navigation.navigationState;
                    }
                }
                // An active navigation state on the app's navigation controller selects the
                // navigation panel; without one, or when the host is not a MainActivity, the route
                // planner opens.
                if (navigationState == null) {
                    ((MapFragment2) rd.host).openRoutePlanner();
                } else {
                    ((MapFragment2) rd.host).openNavigationPanel();
                }
            }
        } else if (fragment.detailsPanel != null) {
            fragment.detailsPanel.closeDetails(true, null);
        }
    }

    @Override
    public final boolean restoreState(MainActivity activity) {
        SlidingDetailsView sheet = fragment.detailsPanel;
        ArrayList<RecyclerPanel> stack;
        RouteSetPanel dialog;
        if (sheet != null && (stack = sheet.getStack()) != null) {
            // Only the top page of the details stack is checked, so a RouteSetPanel lower down is
            // ignored; an empty stack gives null.
            RecyclerPanel page = (RecyclerPanel) ListUtils.lastOrNull(stack);
            dialog = page instanceof RouteSetPanel ? (RouteSetPanel) page : null;
        } else {
            dialog = null;
        }
        if (dialog != null) {
            // The panel is made visible again and zoomed to its points, and true reports that
            // state was restored.
            dialog.visible = true;
            dialog.zoomToPoints(true);
            return true;
        }
        return false;
    }
}
