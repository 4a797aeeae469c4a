/*
 * Runs the map while a route is being followed. It mirrors the navigation controller's route,
 * waypoints and live status into mapState, which a Compose panel renders, and uses the same data
 * to steer the camera, compass listening and the bearing line. attach and attachComposeView both
 * go through restoreSelection, which pushes markers, route and status to the overlay manager and
 * ends in updateOverlay; onEvent later refreshes the same pieces one event id at a time. Map taps
 * and long presses become icon popups held in actionPopup. Each new popup dismisses the previous
 * one, and detach dismisses it and stops compass updates that updateOverlay may have started.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.app.Activity;
import android.app.Application;
import android.os.RemoteException;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.GLMapMarkerLayer;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapGestureHandler extends MapMode implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Shared by all instances; its drawRouteScreen draws the panel from mapState inside the
     * ComposeView built by attachComposeView.
     */
    public static final RouteSheetUi ROUTE_UI = new RouteSheetUi(15);
    /**
     * Popup currently on screen, or null. Showing a new one dismisses it first, detach clears it,
     * and while it is showing updateOverlay leaves the camera alone.
     */
    public IconPopup actionPopup;
    /**
     * Observable state read by the Compose panel. The methods below write into it: tracking flag,
     * display mode, bearing, speed, accuracy, maneuver data and route params.
     */
    public final SettingsItem mapState;
    /**
     * 0 when compass headings drive map rotation, 1 otherwise. updateOverlay sets it and hands it
     * to animateToBounds; it starts at 1.
     */
    public int selectionMode;

    /**
     * z sets the panel's initial expanded state; the unit system and the TTS flag are copied from
     * settings at construction.
     */
    public MapGestureHandler(MainActivity mainActivity, MapBaseFragment mapFragment, boolean z) {
        super(mainActivity, mapFragment);
        AppSettings.INSTANCE.getClass();
        mapState = new SettingsItem(this, AppSettings.getLocaleSettings().unitSystem);
        selectionMode = 1;
        boolean zIsTtsEnabled = AppSettings.INSTANCE.getTtsEnabled();
        mapState.ttsEnabled.setValue(zIsTtsEnabled);
        mapState.setExpanded(z);
    }

    /**
     * Receives a compass heading f. When the current request's waypoints have route type 3, the
     * heading is also stored in mapState.bearing for the panel. Independently, while tracking, the
     * map is rotated to f unless the magnitude of MapUtils.angleDelta between f and the current
     * map angle is 0.1 or less, so tiny changes do not start an animation.
     */
    @Override // unnamed.MapMode
    public final void onCompassOffset(float f) {
        Activity activity;
        MapBaseFragment mapFragment = fragment;
        FragmentActivity hostActivity = mapFragment.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        SettingsItem settingsItem = mapState;
        if (activity != null) {
            Application application = activity.getApplication();
            application.getClass();
            LocationServiceConnection navigation = ((GalileoApp) application).getNavigationController();
            if (navigation != null) {
                RouteResult routeRequest = navigation.routeRequest;
                if (routeRequest != null) {
                    RouteWaypoints routeParams = routeRequest.waypoints;
                    if (routeParams != null && routeParams.routeType == 3) {
                        settingsItem.bearing.setFloatValue(f);
                    }
                }
            }
        }
        MapOverlayManager mapOverlayManager = mapFragment.mapController;
        SelneRexRenderer selneRexRenderer = null;
        if (mapOverlayManager != null) {
            selneRexRenderer = mapOverlayManager.renderer;
        }
        if (settingsItem.isTracking() && selneRexRenderer != null && Math.abs(MapUtils.angleDelta(f, selneRexRenderer.getMapAngle())) > 0.1f) {
            // selneRexRenderer is assigned twice, so the lambda needs this effectively final copy.
            SelneRexRenderer renderer = selneRexRenderer;
            renderer.animate(animation -> renderer.setMapAngle(f));
        }
    }

    /**
     * Releases the fragment's overlays first, then re-expands the panel.
     */
    @Override // unnamed.MapMode
    public final void refreshState() {
        fragment.releaseOverlays();
        mapState.setExpanded(true);
    }

    /**
     * Toggles follow mode. Turning it off needs a map controller; without one the method returns
     * false and changes nothing. Otherwise it clears tracking and asks the navigation service for
     * a bounding box with Double.MAX_VALUE, answered through LocationRequestCallback. Turning it
     * on sets tracking and runs an animated updateOverlay so the camera recentres at once. Both
     * acting branches return true, even when no service is bound.
     */
    @Override // unnamed.MapMode
    public final boolean toggleLocation(MainActivity mainActivity) {
        SettingsItem settingsItem = mapState;
        boolean zC = settingsItem.isTracking();
        MutableState parcelableMutableState = settingsItem.tracking;
        if (zC) {
            MapOverlayManager mapOverlayManager = fragment.mapController;
            if (mapOverlayManager == null) {
                return false;
            }
            parcelableMutableState.setValue(Boolean.FALSE);
            Application application = mainActivity.getApplication();
            application.getClass();
            LocationServiceConnection navigation = ((GalileoApp) application).getNavigationController();
            LocationRequestCallback locationCallback = new LocationRequestCallback(mainActivity, mapOverlayManager, this);
            LocationServiceInterface locationServiceInterface = navigation.service;
            if (locationServiceInterface != null) {
                try {
                    ((NavigationServiceInterface) locationServiceInterface).requestBBox(Double.MAX_VALUE, locationCallback);
                } catch (RemoteException e) {
                    // A failed remote call drops the service reference, so later calls in this
                    // class see no service and skip it.
                    navigation.service = null;
                    e.printStackTrace();
                }
            }
            return true;
        }
        parcelableMutableState.setValue(Boolean.TRUE);
        updateOverlay(mainActivity, true);
        return true;
    }

    /**
     * Adds room for the panel to the map insets: its height at the bottom in portrait, its width
     * on the left otherwise. E.g. insets (0, 24, 0, 48) with panelHeight 300 in portrait give (0,
     * 24, 0, 348).
     */
    @Override // unnamed.MapMode
    public final Insets applyPadding(Insets insets2) {
        SettingsItem settingsItem = mapState;
        if (settingsItem.portrait) {
            return Insets.add(insets2, Insets.of(0, 0, 0, settingsItem.panelHeight));
        }
        return Insets.add(insets2, Insets.of(settingsItem.panelWidth, 0, 0, 0));
    }

    /**
     * Acts on a short tap only when a route request with waypoint kind 0 exists; otherwise it
     * returns false. The open popup is dismissed first. The checks then run in priority order: a
     * waypoint near the tap gets a delete popup; exactly one nearby bookmark opens the context
     * menu; a tapped route balloon is reported to the service. Returning true marks the tap as
     * consumed.
     */
    @Override // unnamed.MapMode
    public final boolean handleMapTap(MapAndScreenPoint tap) {
        MapAndScreenPoint renderer = tap;
        Activity activity = null;
        float fScreenY = renderer.screenY;
        float fScreenX = renderer.screenX;
        MapPoint mapPoint = renderer.mapPoint;
        MapBaseFragment mapFragment = fragment;
        MapOverlayManager mapOverlayManager = mapFragment.mapController;
        if (mapOverlayManager != null) {
            SelneRexRenderer selneRexRenderer = mapOverlayManager.renderer;
            FragmentActivity hostActivity = mapFragment.getHostActivity();
            if (hostActivity instanceof MainActivity) {
                activity = (MainActivity) hostActivity;
            }
            if (activity != null) {
                Application application = activity.getApplication();
                application.getClass();
                RouteResult routeRequest = ((GalileoApp) application).getNavigationController().routeRequest;
                if (routeRequest != null) {
                    RouteWaypoints routeParams = routeRequest.waypoints;
                    if (routeParams != null && routeParams.kind == 0) {
                        PopupWindow popupWindow = actionPopup;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        actionPopup = null;
                        application.getClass();
                        RouteWaypoints navigationParams = ((GalileoApp) application).getNavigationController().navigationParams;
                        // Waypoint deletion is offered only when there are more than two points;
                        // with two or fewer the tap goes on to the bookmark check.
                        if (navigationParams != null && navigationParams.pointCount > 2) {
                            RoutePoint waypointNear = navigationParams.findWaypointNear(mapPoint, selneRexRenderer);
                            if (waypointNear != null) {
                                ArrayList iconItems = ListUtils.newArrayList(new IconItem[]{new IconItem(2, R.drawable.ic_delete)});
                                // Delete popup anchored at the tap's screen position; the chosen
                                // item is handled by ProgressCallback with the found waypoint.
                                actionPopup = IconPopup.show(selneRexRenderer.attachedView, fScreenX, fScreenY, iconItems, new ProgressCallback(activity, waypointNear, 18));
                                return true;
                            }
                        }
                        GLMapMarkerLayer markerLayer = mapOverlayManager.getBookmarksLayer();
                        String text = null;
                        // The radius 15.0 goes to the marker layer's own hit test; without a
                        // bookmarks layer the search is skipped.
                        Object[] nearObjects = markerLayer != null ? markerLayer.objectsNearPoint(selneRexRenderer, mapPoint, 15.0d) : null;
                        // Only a single hit opens a menu; zero or several nearby bookmarks fall
                        // through to the balloon check.
                        if (nearObjects != null && nearObjects.length == 1) {
                            GLMapVectorObject gLMapVectorObject = (GLMapVectorObject) ArraysKt.single(nearObjects);
                            gLMapVectorObject.getClass();
                            MapPoint objectPoint = gLMapVectorObject.point();
                            objectPoint.getClass();
                            // Keeps the tap's screen position for the popup but replaces the map
                            // point with the bookmark's own point, so the menu actions use the
                            // bookmark's location.
                            MapAndScreenPoint tap2 = new MapAndScreenPoint(fScreenX, fScreenY, objectPoint);
                            // The bookmark's text value, when present, is passed on as the menu
                            // label. false leaves out the bookmark and save-location items.
                            GLMapValue gLMapValueValueForKey = gLMapVectorObject.valueForKey("text");
                            if (gLMapValueValueForKey != null) {
                                text = gLMapValueValueForKey.getString();
                            }
                            return showContextMenu(tap2, text, false);
                        }
                        // A non-negative index means the tap hit a balloon drawn by the overlay
                        // manager; that index is forwarded to the service.
                        int iFindBalloonIndex = mapOverlayManager.findBalloonIndex(tap);
                        if (iFindBalloonIndex >= 0) {
                            application.getClass();
                            LocationServiceConnection navigation = ((GalileoApp) application).getNavigationController();
                            LocationServiceInterface locationServiceInterface = navigation.service;
                            // Still returns true when no service is bound, even though nothing is
                            // sent.
                            if (locationServiceInterface == null) {
                                return true;
                            }
                            try {
                                ((NavigationServiceInterface) locationServiceInterface).onBalloonTapped(iFindBalloonIndex);
                            } catch (RemoteException e) {
                                navigation.service = null;
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Flips displayMode between 1 and 0. Any value other than 1 becomes 1, e.g. 0 -> 1, 1 -> 0, 2
     * -> 1.
     */
    @Override // unnamed.MapMode
    public final void toggleMode() {
        SettingsItem settingsItem = mapState;
        int i = 1;
        if (settingsItem.displayMode.getIntValue() == 1) {
            i = 0;
        }
        settingsItem.displayMode.setIntValue(i);
    }

    /**
     * Builds the Compose panel. restoreSelection runs first, so mapState already holds the route
     * and status when the content is first composed. The view is disposed when its view tree
     * lifecycle is destroyed, and touches on it go through onTouch to the map's gesture detector.
     */
    @Override // unnamed.MapMode
    public final void attachComposeView() {
        MainActivity activity;
        FragmentActivity hostActivity = fragment.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        restoreSelection(activity);
        ComposeView composeView = new ComposeView(activity);
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        this.composeView = composeView;
        composeView.setOnTouchListener(this);
        this.composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(2070388575, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
            ROUTE_UI.drawRouteScreen(mapState, composer, 0);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Dispatches navigation events by id. 4 re-runs updateOverlay without animation. 6 applies a
     * RouteWaypoints payload to the markers and mapState, ignoring null or other types. 7 sets the
     * route from a RouteResult payload, passing null when the payload is another type. 8 binds a
     * NavigationStatus; other types become null and bindPlace returns. Other ids, or a host that
     * is not MainActivity, do nothing.
     */
    @Override // unnamed.MapMode
    public final void onEvent(int i, Object obj) {
        MainActivity activity;
        MapBaseFragment mapFragment = fragment;
        FragmentActivity hostActivity = mapFragment.getHostActivity();
        Object result = null;
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        if (i != 4) {
            if (i != 6) {
                if (i != 7) {
                    if (i == 8) {
                        if (obj instanceof NavigationStatus) {
                            result = obj;
                        }
                        bindPlace((NavigationStatus) result);
                        return;
                    }
                    return;
                }
                if (obj instanceof RouteResult) {
                    result = obj;
                }
                RouteResult routeRequest = (RouteResult) result;
                MapOverlayManager mapOverlayManager = mapFragment.mapController;
                if (mapOverlayManager != null) {
                    mapOverlayManager.setRoute(routeRequest, true);
                }
                return;
            }
            if (obj instanceof RouteWaypoints) {
                result = obj;
            }
            RouteWaypoints routeParams = (RouteWaypoints) result;
            if (routeParams != null) {
                MapOverlayManager mapOverlayManager2 = mapFragment.mapController;
                if (mapOverlayManager2 != null) {
                    mapOverlayManager2.setMarkers(routeParams);
                }
                mapState.routeParams.setValue(routeParams);
                return;
            }
            return;
        }
        updateOverlay(activity, false);
    }

    /**
     * Any state change, whatever i is, turns follow mode off if it was on, and the panel sees
     * tracking become false.
     */
    @Override // unnamed.MapMode
    public final void onStateChange(int i) {
        SettingsItem settingsItem = mapState;
        if (settingsItem.isTracking()) {
            settingsItem.tracking.setValue(Boolean.FALSE);
        }
    }

    /**
     * Marks the mode detached before cleanup and closes any popup. When the host is MainActivity,
     * it also removes this from the activity via removeFromPending and from the compass listeners
     * that updateOverlay may have added.
     */
    @Override // unnamed.MapMode
    public final void detach() {
        MainActivity mainActivity;
        detached = true;
        PopupWindow popupWindow = actionPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        actionPopup = null;
        FragmentActivity hostActivity = fragment.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        } else {
            mainActivity = null;
        }
        if (mainActivity == null) {
            return;
        }
        mainActivity.removeFromPending(this);
        Application application = mainActivity.getApplication();
        application.getClass();
        ((GalileoApp) application).compass().removeListener(this);
    }

    /**
     * Clears detached and sets returnToMap. It then adds this to the activity's keepScreenOnModes
     * and recomputes the keep-screen-on state right after the add, and finally resyncs through
     * restoreSelection.
     */
    @Override // unnamed.MapMode
    public final void attach() {
        MainActivity activity;
        detached = false;
        MapBaseFragment mapFragment = fragment;
        FragmentActivity hostActivity = mapFragment.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        mapFragment.returnToMap = true;
        activity.keepScreenOnModes.add(this);
        activity.updateKeepScreenOn();
        restoreSelection(activity);
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * A single tap flips the panel's display mode and consumes the tap.
     */
    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        toggleMode();
        return true;
    }

    /**
     * Passes panel touches to the fragment's map gesture detector, giving it composeView as the
     * view. Without a detector the event is not consumed.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GLMapGesturesDetector gLMapGesturesDetector = fragment.gestureHandler;
        return gLMapGesturesDetector != null && gLMapGesturesDetector.onTouch(composeView, motionEvent);
    }

    /**
     * Hides tracks and overlays, turns the bearing line off and clears it. largeFont follows
     * routing mode 0, and the style is rebuilt only when that value changes, so an unchanged font
     * does not trigger updateStyle. initPlacement reads mapController again, then the panel is
     * expanded.
     */
    @Override // unnamed.MapMode
    public final void resetRenderer() {
        MapBaseFragment mapBaseFragment = fragment;
        MapOverlayManager mapOverlayManager = mapBaseFragment.mapController;
        if (mapOverlayManager != null) {
            mapOverlayManager.setTracksHidden(true);
            mapOverlayManager.setOverlaysHidden(true);
            mapOverlayManager.setBearingLineEnabled(false);
            mapOverlayManager.setBearing(0, null);
            boolean z = AppSettings.INSTANCE.getRoutingMode() == 0;
            if (mapOverlayManager.largeFont != z) {
                mapOverlayManager.largeFont = z;
                mapOverlayManager.updateStyle();
            }
        }
        MapOverlayManager mapOverlayManager2 = mapBaseFragment.mapController;
        if (mapOverlayManager2 != null) {
            mapOverlayManager2.initPlacement();
        }
        mapState.setExpanded(true);
    }

    /**
     * Moves the navigation target i steps through the waypoint list, wrapping at the ends and
     * skipping placeholders and location points. Nothing changes if the search comes back to the
     * current target, if the target is not in the list, or if i is 0. E.g. four points, target at
     * index 3, i = 1: index 4 wraps to 0; if 0 is a location point the step goes to 1, and a real
     * point there becomes the new target.
     */
    public final void cycleSelection(int i) {
        Activity activity;
        FragmentActivity hostActivity = fragment.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        application.getClass();
        NavigationStatus navigationStatus = ((GalileoApp) application).getNavigationController().navigationState;
        if (navigationStatus == null) {
            return;
        }
        application.getClass();
        RouteWaypoints routeParams = ((GalileoApp) application).getNavigationController().navigationParams;
        if (routeParams == null) {
            return;
        }
        List list = routeParams.waypoints;
        int iIndexOf = list.indexOf(navigationStatus.getTargetPoint());
        if (iIndexOf < 0) {
            return;
        }
        int i2 = iIndexOf + i;
        // With a step of 1 or -1 the loop visits each other index once before returning to the
        // start index, where it stops.
        while (i2 != iIndexOf) {
            // Wrapping resets to the first or last index rather than taking a modulus.
            if (i2 >= list.size()) {
                i2 = 0;
            }
            if (i2 < 0) {
                i2 = list.size() - 1;
            }
            if (!((RoutePoint) list.get(i2)).isPlaceholder() && !((RoutePoint) list.get(i2)).isLocationPoint) {
                break;
            } else {
                i2 += i;
            }
        }
        if (i2 != iIndexOf) {
            application.getClass();
            ((GalileoApp) application).getNavigationController().setRouteParams(routeParams, (RoutePoint) list.get(i2));
        }
    }

    /**
     * Refreshes live navigation on the map. It returns silently unless a map controller, last
     * location, navigation state, route request and navigation params all exist. It then writes
     * speed and accuracy to mapState, lets the status update the map, picks compass or course
     * rotation, recentres the camera while tracking, and sets the bearing line. z is passed
     * through to animateToBounds.
     */
    public final void updateOverlay(MainActivity mainActivity, boolean z) {
        boolean useCompass;
        MapBaseFragment mapBaseFragment = fragment;
        MapOverlayManager mapOverlayManager = mapBaseFragment.mapController;
        if (mapOverlayManager == null) {
            return;
        }
        Application application = mainActivity.getApplication();
        application.getClass();
        LocationServiceConnection navigation = ((GalileoApp) application).getNavigationController();
        LocationHolder locationHolder = navigation.lastLocation;
        if (locationHolder == null) {
            return;
        }
        float f = locationHolder.speed;
        NavigationStatus navigationStatus = navigation.navigationState;
        if (navigationStatus == null) {
            return;
        }
        RouteResult routeRequest = navigation.routeRequest;
        if (routeRequest == null) {
            return;
        }
        RouteWaypoints routeParams = navigation.navigationParams;
        if (routeParams == null) {
            return;
        }
        SettingsItem settingsItem = mapState;
        settingsItem.speed.setFloatValue(f);
        float f2 = locationHolder.accuracy;
        settingsItem.accuracy.setFloatValue(f2);
        navigationStatus.updateMap(mapOverlayManager, navigation, 2);
        // Compass rotation depends on the navigation route type. Types 1 and 5 use it only at
        // speed 0 or below, types 2 and 3 when their rotate-mode setting is 0, and other types
        // never use it.
        int routeType = routeParams.routeType;
        if (routeType == 1 || routeType == 5) {
            useCompass = f <= 0.0f;
        } else if (routeType == 2) {
            AppSettings appSettings = AppSettings.INSTANCE;
            appSettings.getClass();
            useCompass = AppSettings.getInt(AppSettings.navigationPedestrianRotateMode, appSettings, AppSettings.settingDescriptors[49]) == 0;
        } else if (routeType == 3) {
            AppSettings appSettings2 = AppSettings.INSTANCE;
            appSettings2.getClass();
            useCompass = AppSettings.getInt(AppSettings.navigationStraightRotateMode, appSettings2, AppSettings.settingDescriptors[51]) == 0;
        } else {
            useCompass = false;
        }
        int mode;
        // Adding or removing the compass listener here keeps onCompassOffset calls in step with
        // this choice; selectionMode records the choice for animateToBounds.
        if (useCompass) {
            application.getClass();
            ((GalileoApp) application).compass().addListener(this);
            mode = 0;
        } else {
            application.getClass();
            ((GalileoApp) application).compass().removeListener(this);
            mode = 1;
        }
        selectionMode = mode;
        if (settingsItem.isTracking()) {
            PopupWindow popupWindow = actionPopup;
            // The camera is not moved while a popup is showing, so the map under an open popup
            // stays put.
            if (popupWindow == null || !popupWindow.isShowing()) {
                SelneRexRenderer selneRexRenderer = mapOverlayManager.renderer;
                // Before the surface has a size, the anchor is the centre (0.5, 0.5) with a 100 by
                // 100 box.
                if (selneRexRenderer.surfaceWidth == 0 || selneRexRenderer.surfaceHeight == 0) {
                    navigationStatus.animateToBounds(mapOverlayManager, navigation, 0.5f, 0.5f, 100, 100, z, selectionMode);
                } else {
                    // Otherwise the anchor is placed in the part of the surface not covered by
                    // overlays. Horizontally it sits at the middle; vertically it is the bottom
                    // inset plus 18% of the visible height. Both are given as fractions of the
                    // surface. E.g. surface 1000x2000 with insets left 100, top 200, right 0,
                    // bottom 400: width 900 gives x = (450 + 100) / 1000 = 0.55, and height 1400
                    // gives y = (252 + 400) / 2000 = 0.326.
                    Insets insets2ComputeOverlayInsets = mapBaseFragment.computeOverlayInsets(selneRexRenderer.screenScale, false, true);
                    int i4 = selneRexRenderer.surfaceWidth;
                    int i5 = insets2ComputeOverlayInsets.left;
                    int i6 = (i4 - i5) - insets2ComputeOverlayInsets.right;
                    int i7 = selneRexRenderer.surfaceHeight;
                    int i8 = insets2ComputeOverlayInsets.top;
                    int i9 = insets2ComputeOverlayInsets.bottom;
                    int i10 = (i7 - i8) - i9;
                    navigationStatus.animateToBounds(mapOverlayManager, navigation, ((i6 * 0.5f) + i5) / i4, ((i10 * 0.18f) + i9) / i7, i6, i10, z, selectionMode);
                }
            }
        }
        // For request route type 3, the bearing line points to the next maneuver start only when
        // the show-original-route setting is on; otherwise it is left as it is. For other types it
        // is cleared while on route and points to locationOnRoute when off route, whatever the
        // kind.
        RouteWaypoints requestParams = routeRequest.waypoints;
        if (requestParams.routeType == 3) {
            AppSettings appSettings3 = AppSettings.INSTANCE;
            appSettings3.getClass();
            if (AppSettings.getBoolean(AppSettings.navigationStraightShowOriginalRoute, appSettings3, AppSettings.settingDescriptors[52])) {
                mapOverlayManager.setBearing(3, navigationStatus.nextManeuverStartPoint);
                return;
            }
            return;
        }
        int kind = requestParams.kind;
        boolean z2 = navigationStatus.onRoute;
        if (kind != 0) {
            if (z2) {
                mapOverlayManager.setBearing(0, null);
                return;
            } else {
                mapOverlayManager.setBearing(3, navigationStatus.locationOnRoute);
                return;
            }
        }
        if (z2) {
            mapOverlayManager.setBearing(0, null);
        } else {
            mapOverlayManager.setBearing(3, navigationStatus.locationOnRoute);
        }
    }

    /**
     * A long press opens the context menu with the bookmark actions and no label.
     */
    @Override // unnamed.MapMode
    public final boolean onMapLongPress(GLMapGesturesDetector gLMapGesturesDetector, MapAndScreenPoint tap) {
        return showContextMenu(tap, null, true);
    }

    /**
     * Copies the status fields into mapState so the panel shows maneuver, lanes, distances and
     * target; a null status changes nothing. This copy happens before the activity and controller
     * checks, so the panel updates even when the map cannot. For route type 3 with the
     * show-original-route setting, the bearing line goes to the next maneuver start. Finally the
     * renderer runs a DrawableAnimation built from the status.
     */
    public final void bindPlace(NavigationStatus navigationStatus) {
        Activity activity;
        if (navigationStatus == null) {
            return;
        }
        int i = navigationStatus.maneuver;
        SettingsItem settingsItem = mapState;
        settingsItem.maneuver.setIntValue(i);
        double distanceToNext = navigationStatus.distanceToNextManeuver;
        settingsItem.distanceToNextManeuver.setDoubleValue(distanceToNext);
        String instruction = navigationStatus.instruction;
        settingsItem.instruction.setValue(instruction);
        int i2 = navigationStatus.maneuverSecondary;
        settingsItem.maneuverSecondary.setIntValue(i2);
        String instructionSecondary = navigationStatus.instructionSecondary;
        settingsItem.instructionSecondary.setValue(instructionSecondary);
        List lanes = navigationStatus.lanes;
        settingsItem.lanes.setValue(lanes);
        double distance = navigationStatus.distance;
        settingsItem.distance.setDoubleValue(distance);
        double duration = navigationStatus.duration;
        settingsItem.duration.setDoubleValue(duration);
        RoutePoint targetPoint = navigationStatus.getTargetPoint();
        settingsItem.targetWaypoint.setValue(targetPoint);
        MapBaseFragment mapFragment = fragment;
        FragmentActivity hostActivity = mapFragment.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        MapOverlayManager mapOverlayManager = mapFragment.mapController;
        if (mapOverlayManager == null) {
            return;
        }
        Application application = activity.getApplication();
        application.getClass();
        RouteResult routeRequest = ((GalileoApp) application).getNavigationController().routeRequest;
        if (routeRequest != null) {
            RouteWaypoints routeParams = routeRequest.waypoints;
            if (routeParams != null && routeParams.routeType == 3) {
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.getClass();
                if (AppSettings.getBoolean(AppSettings.navigationStraightShowOriginalRoute, appSettings, AppSettings.settingDescriptors[52])) {
                    mapOverlayManager.setBearing(3, navigationStatus.nextManeuverStartPoint);
                }
            }
        }
        mapOverlayManager.renderer.animate(new DrawableAnimation(mapOverlayManager, navigationStatus, 11));
    }

    /**
     * Shows the action popup at the tap's screen position and returns true, or returns false when
     * there is no controller, renderer or MainActivity host. With z (long press) it adds a
     * bookmark item, plus a save-current-location item once a last location is known. A via item
     * is added whenever mapState's route params have kind 0. The chosen action goes to
     * ContextMenuAction with the tap, the label str and the activity.
     */
    public final boolean showContextMenu(MapAndScreenPoint mapAndScreenPoint, String str, boolean z) {
        MapBaseFragment mapFragment = fragment;
        MapOverlayManager mapOverlayManager = mapFragment.mapController;
        if (mapOverlayManager == null) {
            return false;
        }
        SelneRexRenderer selneRexRenderer = mapOverlayManager.renderer;
        if (selneRexRenderer == null) {
            return false;
        }
        FragmentActivity hostActivity = mapFragment.getHostActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity == null) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        if (z) {
            arrayList.add(new IconItem(3, R.drawable.action_place_bookmark));
            Application application = mainActivity.getApplication();
            application.getClass();
            if (((GalileoApp) application).getNavigationController().lastLocation != null) {
                arrayList.add(new IconItem(4, R.drawable.action_save_current_location));
            }
        }
        RouteWaypoints routeParams = (RouteWaypoints) mapState.routeParams.getValue();
        if (routeParams != null && routeParams.kind == 0) {
            arrayList.add(new IconItem(1, R.drawable.nav_menu_via));
        }
        // Dismissed but not nulled here, because the next line overwrites the field.
        PopupWindow popupWindow = actionPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        actionPopup = IconPopup.show(selneRexRenderer.attachedView, mapAndScreenPoint.screenX, mapAndScreenPoint.screenY, arrayList, new ContextMenuAction(mapAndScreenPoint, str, mainActivity, this, 2));
        return true;
    }

    /**
     * Brings the map in line with the navigation controller. Markers and mapState.routeParams are
     * set only when navigation params exist, while the route is set every time, even to null. The
     * status then goes through bindPlace, followed by an animated updateOverlay; attach and
     * attachComposeView both call this.
     */
    public final void restoreSelection(MainActivity mainActivity) {
        Application application = mainActivity.getApplication();
        application.getClass();
        LocationServiceConnection navigation = ((GalileoApp) application).getNavigationController();
        RouteWaypoints routeParams = navigation.navigationParams;
        MapBaseFragment mapBaseFragment = fragment;
        if (routeParams != null) {
            MapOverlayManager mapOverlayManager = mapBaseFragment.mapController;
            if (mapOverlayManager != null) {
                mapOverlayManager.setMarkers(routeParams);
            }
            mapState.routeParams.setValue(routeParams);
        }
        RouteResult routeRequest = navigation.routeRequest;
        MapOverlayManager mapOverlayManager2 = mapBaseFragment.mapController;
        if (mapOverlayManager2 != null) {
            mapOverlayManager2.setRoute(routeRequest, true);
        }
        bindPlace(navigation.navigationState);
        updateOverlay(mainActivity, true);
    }
}
