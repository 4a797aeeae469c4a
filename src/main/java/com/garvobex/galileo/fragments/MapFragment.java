/*
 * Runs the interactive map screen. Raw touches on the map view go through onTouch into a gesture
 * detector and a scale detector. Their callbacks pan and zoom the map, drag bookmarks or route
 * points, and open balloons, popups or dialogs for whatever lies under the finger. The overlay
 * mode picks which inflated control layout fills mainUiContainer: switchOverlayMode animates the
 * old controls out, then setupOverlayUi builds the new ones and reapplies map style and camera.
 * Location fixes arrive through onLocationUpdated, which feeds the routing helper, trip computer
 * and camera, while the tracking mode decides whether the camera follows the user and how the map
 * rotates. Realm bookmark and track results, map-download state, preferences, search results and
 * the orientation sensor all report back here, and onStop writes the map center and zoom to
 * preferences.
 */
package com.garvobex.galileo.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.RasterTileSource;
import com.garvobex.galileo.database.RealmProvider;
import com.garvobex.galileo.dialogs.BookmarksStackDialog;
import com.garvobex.galileo.dialogs.RecordTrackDialog;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.popup.MapPopupMenu;
import com.garvobex.galileo.popup.PopupItem;
import com.garvobex.galileo.utils.AnimationHelper;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkIcons;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.LocationTracker;
import com.garvobex.galileo.utils.MapViewHelper;
import com.garvobex.galileo.utils.RouteLogger;
import com.garvobex.galileo.utils.RoutingHelper;
import com.garvobex.galileo.utils.SearchManager;
import com.garvobex.galileo.utils.TextFormatter;
import com.garvobex.galileo.utils.TwoFingerRuler;
import com.garvobex.galileo.utils.Utils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.selnerex.GLMapBBox;
import com.selnerex.GLMapDrawable;
import com.selnerex.GLMapInfo;
import com.selnerex.GLMapLocaleSettings;
import com.selnerex.GLMapManager;
import com.selnerex.GLMapRasterTileSource;
import com.selnerex.GLMapVectorObject;
import com.selnerex.SelneRex;
import com.selnerex.GLSearchCategories;
import com.selnerex.GLSearchCategory;
import com.selnerex.ImageManager;
import com.selnerex.MapGeoPoint;
import com.selnerex.MapPoint;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.realm.Realm;
import io.realm.ao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Main map screen. It owns the SelneRex and handles touches itself through onTouch. It switches
 * between three overlay UIs (MapOverlayMode) and follows the user's location according to
 * TrackingMode. Listeners registered in onResume are removed again in onPause.
 */
public class MapFragment extends ContainerFragment implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener,
        View.OnTouchListener, RealmProvider.RealmListener, SearchManager.SearchListener, GLMapManager.StateListener {
    /**
     * Bundle key for the tracking mode. onSaveInstanceState stores the enum ordinal under it and
     * setupOverlayUi turns it back into a constant through TrackingMode.values(), so reordering
     * the enum constants changes which mode a saved state restores to.
     */
    private static String trackingModeKey = "key_tracking_mode";
    /**
     * Set once the arrival test in onLocationUpdated has called finishNavigation, so later fixes
     * near the end of the route do not call it again. The play button in route-setting mode clears
     * it before each new navigation starts.
     */
    private boolean arrivalHandled;
    /**
     * Bookmark being dragged after a long press. It is non-null only between onLongPress and
     * finishDragging, and finishDragging uses its uuid to find the bookmark whose coordinates it
     * rewrites.
     */
    private GLMapVectorObject selectedObject;
    /**
     * Route point being dragged in route-setting mode; finishDragging copies its marker position
     * into the route point and then recalculates the route.
     */
    private RoutingHelper.RoutePointItem selectedRoutePoint;
    /**
     * Drawable that follows the finger during a drag. onTouch moves it on every ACTION_MOVE while
     * it is non-null, and finishDragging does nothing while it is null. For a bookmark it is a new
     * drawable built from the bookmark icon; for a route point it is that point's own marker.
     */
    private GLMapDrawable selectedDrawable;
    /**
     * The single open menu from a long press or route-point tap. The three show methods that
     * create it dismiss the previous one first, and onPause and onConfigurationChanged dismiss and
     * clear it.
     */
    private MapPopupMenu popupMenu;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private TextView tripSpeedUnits;
    private TextView tripHeightUnits;
    private TextView tripLengthUnits;
    private TextView downloadMapText;
    private TextView tripSpeedText;
    private TextView tripHeightText;
    private TextView tripTimeText;
    private TextView tripLengthText;
    private TextView speedText;
    private TextView speedUnitsText;
    private FrameLayout mainUiContainer;
    /**
     * Label next to the edit-route mini FAB; closeFabMenu fades it out and onBackPressed fades it
     * in, each only when it is non-null.
     */
    FrameLayout editRouteFabText;
    FrameLayout stopMovementFabText;
    private FrameLayout openFabOverlay;
    private FloatingActionButton playPauseFab;
    /**
     * Bundle passed to the latest onCreateView; setupOverlayUi restores the tracking mode from it
     * each time it builds the DEFAULT layout while it is non-null.
     */
    private Bundle savedState;
    public SelneRex mapView;
    private LinearLayout tripMonitorSecondaryHalf;
    private LinearLayout downloadMapButton;
    private LinearLayout speedometerLayout;
    private LinearLayout stopMovementFabLayout;
    private LayoutInflater layoutInflater;
    private RelativeLayout leftButtonSet;
    private RelativeLayout rightButtonSet;
    private RelativeLayout tripComputer;
    private RelativeLayout routingToolbar;
    private RelativeLayout routingArrowsBackground;
    private RelativeLayout arrowPrimaryMonitor;
    private RelativeLayout arrowSecondaryMonitor;
    private RelativeLayout routingBottomBar;
    private CoordinatorLayout routingFabLayout;
    /**
     * Balloon currently shown above a tapped object, or null. Single taps test it before anything
     * else, and dismissObjectOverlay removes its drawable from the map.
     */
    private MapOverlayPin mapOverlay;
    /**
     * Two-finger distance ruler. pinchZoomTask creates it lazily, and onTouch removes it when the
     * number of fingers leaves two; onPause removes it too.
     */
    private TwoFingerRuler pinchGesture;
    /**
     * Screen positions of the fingers now down, keyed by pointer id. onTouch creates it on
     * ACTION_DOWN and sets it to null on ACTION_UP, so it is null between gestures and every use
     * checks for that.
     */
    private SparseArray<MapPoint> touchPoints;
    /**
     * Live bookmark results held so their change callback stays registered;
     * unsubscribeFromMapObjects releases them and sets the field to null.
     */
    private ao<ModelBookmark> bookmarkResults;
    /**
     * Live track results, held and released the same way as bookmarkResults.
     */
    private ao<ModelTrack> trackResults;
    /**
     * TTS language chooser popup; onBackPressed dismisses it before doing anything else when it is
     * showing.
     */
    private PopupWindow ttsPopup;
    /**
     * Dialog listing several bookmarks stacked under one tap; created on first need and reused for
     * later taps.
     */
    private BookmarksStackDialog bookmarksStackDialog;
    /**
     * The application's location tracker, cached in onCreate; the trip computer, camera logic and
     * sensor handler read its speed from here.
     */
    private LocationTracker locationTracker;
    public MapViewHelper mapViewHelper;
    private ImageView coordinatesCross;
    private ImageView locationInnerIcon;
    private ImageView locationInnerQuestion;
    private ImageView locationOuterIcon;
    private ImageView downloadMapIcon;
    private ImageButton recordTrackButton;
    private ImageButton zoomPlusButton;
    private ImageButton zoomMinusButton;
    private ImageButton mapSearchButton;
    private ImageButton voiceButton;
    /**
     * Map covering the current map center that is not yet fully downloaded, found by
     * updateDownloadLabel. It is null when no such map exists, which makes the download button
     * open the map list instead of starting a download.
     */
    private GLMapInfo downloadMapInfo;
    /**
     * True while the routing FAB menu with the stop and edit actions is expanded; onBackPressed
     * opens it and closeFabMenu closes it.
     */
    private boolean fabMenuOpen;
    /**
     * Whether the orientation sensor should be listened to. Only setCompassEnabled changes it, and
     * each change re-registers or unregisters the sensor listener.
     */
    private boolean compassEnabled;
    /**
     * True between onScaleBegin and onScaleEnd; double taps and long presses are ignored while it
     * is set.
     */
    private boolean scaleInProgress;
    /**
     * Set by a long press on the map and cleared by the next onDown. While it is true, pinch zoom
     * and double-tap zoom are refused so a drag is not mixed with zooming.
     */
    private boolean longPressActive;
    /**
     * Large or extra-large screen class, refreshed by updateScreenConfiguration; it selects
     * layouts and the axis and direction of panel animations.
     */
    private boolean largeScreen;
    /**
     * True in portrait orientation, refreshed with largeScreen; together they decide where panels
     * slide from and where the TTS popup appears.
     */
    private boolean portrait;
    /**
     * True when the last attempt to rerun the search at the map center returned false;
     * onSearchResultsChanged then retries on the next results change.
     */
    private boolean searchAreaChanged;
    private TrackingMode trackingMode = TrackingMode.OFF;
    private MapOverlayMode overlayMode = MapOverlayMode.DEFAULT;
    /**
     * Last bearing used to turn the compass icon while moving. rotateCompass animates from it, and
     * it only advances when the bearing actually changes.
     */
    private float lastMapAngle = 0.0F;
    /**
     * Last compass-based map angle, the start angle of the next compass icon animation while
     * standing still.
     */
    private float lastCompassAngle = 0.0F;
    /**
     * Azimuth from the orientation sensor, written by onSensorChanged and added to the display
     * rotation in updateCamera.
     */
    private double sensorHeading = 0.0;
    /**
     * Holds route points, route geometry and the routing views; setupOverlayUi hands it the
     * widgets of every routing layout it inflates.
     */
    RoutingHelper routingHelper = new RoutingHelper();
    /**
     * Scheduled five seconds after the user last moved the map while driving. It switches back to
     * DRIVING only if the mode is still PENDING_RESET_TO_DRIVING, so any explicit mode change made
     * during the wait wins.
     */
    private Runnable resetToDrivingTask = new Runnable() {
        @Override
        public final void run() {
            if (MapFragment.this.trackingMode == TrackingMode.PENDING_RESET_TO_DRIVING) {
                MapFragment.this.setTrackingMode(TrackingMode.DRIVING);
            }
        }
    };
    // Shows the distance ruler between two fingers held on the map.
    private Runnable pinchZoomTask = new Runnable() {
        @Override
        public final void run() {
            // Runs one second after the second finger goes down. The two-finger check repeats the
            // scheduling condition because a finger may have been lifted during the delay.
            if (MapFragment.this.mapView != null && MapFragment.this.touchPoints.size() == 2) {
                Activity activity = MapFragment.this.getActivity();
                if (activity != null) {
                    if (MapFragment.this.pinchGesture == null) {
                        MapFragment.this.pinchGesture = new TwoFingerRuler(MapFragment.this.mapView);
                    }
                    MapFragment.this.pinchGesture.update(MapFragment.this.mapView, activity.getResources(),
                            MapFragment.this.touchPoints.valueAt(0), MapFragment.this.touchPoints.valueAt(1));
                }
            }
        }
    };
    /**
     * Pinch zoom. The focus point is divided by the map view's screenScale, the same conversion
     * the double-tap handler applies to pixel coordinates before calling the map.
     */
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            double screenScale = MapFragment.this.mapView.screenScale;
            MapFragment.this.mapView.scaleMap(detector.getScaleFactor(),
                    new MapPoint(detector.getFocusX() / screenScale, detector.getFocusY() / screenScale));
            return true;
        }

        // Refusing the gesture by returning false while a long press is active keeps a bookmark or
        // route-point drag from being turned into a zoom.
        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            boolean started = true;
            if (MapFragment.this.longPressActive) {
                started = false;
            } else {
                MapFragment.this.scaleInProgress = true;
            }
            return started;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            MapFragment.this.scaleInProgress = false;
        }
    };
    /**
     * Gesture listener fed by onTouch. It handles double-tap zoom, fling, scroll, long-press drag
     * or menus, and single-tap object selection.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Offers a transit or stop point at the position of the first hit object, with onObject
        // set so the popup uses the shorter labels and sits above the object.
        private void offerRoutePointAtObject(Object[] objects) {
            GLMapVectorObject object = (GLMapVectorObject) objects[0];
            MapPoint point = MapFragment.this.mapView.convertInternalToDisplay(object.point());
            MapFragment.this.showNewRoutePointPopup((float) point.x, (float) point.y, true);
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent event) {
            boolean handled;
            // Only the ACTION_UP of the second tap zooms, and only when neither a long press nor a
            // pinch is in progress; the zoom is centered on the tapped point.
            if (!MapFragment.this.longPressActive && !MapFragment.this.scaleInProgress
                    && event.getAction() == MotionEvent.ACTION_UP) {
                // Zoom map on double tap.
                double screenScale = MapFragment.this.mapView.screenScale;
                MapFragment.this.mapView.changeMapZoom(1.0,
                        new MapPoint(event.getX() / screenScale, event.getY() / screenScale), 1.0, 4);
                // Every user pan or zoom goes through onMapMovedByUser, which turns location
                // following off or pauses driving mode.
                MapFragment.this.onMapMovedByUser();
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }

        @Override
        public final boolean onDown(MotionEvent event) {
            // A new gesture begins, so the long-press flag from the previous gesture must not keep
            // blocking scaling and double taps.
            MapFragment.this.longPressActive = false;
            return false;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Fling velocity, in pixels per second, is negated and divided by 100 to form a
            // display-space delta that is converted to internal map units for startDecelerate. For
            // example, a fling of 2000 px/s to the right gives a display delta of −20 px.
            MapFragment.this.mapView.startDecelerate(MapFragment.this.mapView.convertDisplayDeltaToInternal(new MapPoint(-velocityX
                    / 100.0, -velocityY / 100.0)), 1.0);
            MapFragment.this.onMapMovedByUser();
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent event) {
            // A long press only counts on the map itself, not over buttons, and not during a
            // pinch. The raw screen coordinates feed the UI hit test, while the view-relative
            // coordinates feed the map conversion.
            MainActivity activity = (MainActivity) MapFragment.this.getActivity();
            if (activity != null && !MapFragment.this.scaleInProgress && MapFragment.this.isTouchOnMap(
                    MapFragment.this.getView(), (int) event.getRawX(), (int) event.getRawY())) {
                MapFragment.this.longPressActive = true;
                MapPoint point = MapFragment.this.mapView.convertDisplayToInternal(new MapPoint(event.getX(), event.getY()));
                if (MapFragment.this.overlayMode == MapOverlayMode.DEFAULT) {
                    Object[] objects;
                    // Bookmarks within 30 units of the pressed point are gathered; without a
                    // bookmarks layer there is nothing to drag and the long-press menu opens.
                    if (MapFragment.this.mapViewHelper.bookmarksLayer == null) {
                        objects = null;
                    } else {
                        objects = MapFragment.this.mapViewHelper.bookmarksLayer.objectsNearPoint(MapFragment.this.mapView, point, 30.0);
                    }
                    // Only a single bookmark is dragged; none or several fall through to the
                    // long-press menu.
                    if (objects != null && objects.length == 1 && objects[0] instanceof GLMapVectorObject) {
                        // Start dragging the bookmark.
                        activity.dismissPopups();
                        MapFragment.this.selectedObject = (GLMapVectorObject) objects[0];
                        // Map panning is switched off so finger moves drag the drawable instead of
                        // the map; finishDragging switches it back on.
                        MapFragment.this.mapView.setUserInteractionEnabled(false);
                        // The icon is looked up by the bookmark's stored "style" value divided by
                        // two, in integer arithmetic, so stored values 6 and 7 both give icon 3.
                        int style = Integer.valueOf(MapFragment.this.selectedObject.valueForKey("style")).intValue() / 2;
                        Bitmap bitmap = BookmarkIcons.bitmapForStyle((GalileoApp) activity.getApplication(), style);
                        MapFragment.this.selectedDrawable = new GLMapDrawable(bitmap, 0x10000003);
                        // The drag drawable starts hidden and is only shown in the modify callback
                        // below.
                        MapFragment.this.selectedDrawable.setHidden(true);
                        // The horizontal offset is half the bitmap width and the vertical offset
                        // is −20 scaled by screenScale, for example −40 at a screenScale of 2.
                        MapFragment.this.selectedDrawable.setOffset(bitmap.getWidth() / 2,
                                (int) (-20.0F * MapFragment.this.mapView.screenScale));
                        MapFragment.this.selectedDrawable.setPosition(MapFragment.this.selectedObject.point());
                        MapFragment.this.mapView.add(MapFragment.this.selectedDrawable);
                        // When the dragged bookmark is the current target, the target marker is
                        // redrawn at the bookmark's position; onTouch keeps moving it as the
                        // finger moves.
                        if (MapFragment.this.selectedObject != null
                                && MapFragment.this.selectedObject.valueForKey("uuid").equals(AppSettings.getTargetBookmarkUuid())) {
                            MapFragment.this.mapViewHelper.updateTarget(false);
                            MapFragment.this.mapViewHelper.showTarget(MapFragment.this.selectedObject.point(), true);
                        }
                        // The callback passed to bookmarksLayer.modify is what unhides the drag
                        // drawable.
                        MapFragment.this.mapViewHelper.bookmarksLayer.modify(null,
                                Collections.singleton(MapFragment.this.selectedObject), null, false, new Runnable() {
                            @Override
                            public final void run() {
                                MapFragment.this.selectedDrawable.setHidden(false);
                            }
                        });
                    } else {
                        MapFragment.this.showMarkerPopup(event.getX(), event.getY());
                    }
                } else if (MapFragment.this.overlayMode == MapOverlayMode.ROUTE_SET) {
                    // The route-point hit radius is a 30-pixel horizontal display offset converted
                    // to internal units and measured with hypot, so it covers the same screen
                    // distance at any zoom.
                    MapPoint delta = MapFragment.this.mapView.convertDisplayDeltaToInternal(new MapPoint(30.0, 0.0));
                    double radius = Math.hypot(delta.x, delta.y);
                    MapFragment.this.selectedRoutePoint = MapFragment.this.routingHelper.findRoutePoint(point, radius);
                    GalileoApp application = (GalileoApp) activity.getApplication();
                    if (application != null && MapFragment.this.selectedRoutePoint != null) {
                        MapGeoPoint geoPoint = new MapGeoPoint(point);
                        RouteLogger logger = application.routeLogger;
                        // Logs the pressed position, not the route point's own position, to the
                        // route logger.
                        String s = " lat == " + geoPoint.lat + " lon == " + geoPoint.lon;
                        logger.logMessage("move point: " + s);
                        // The route point's marker itself becomes the drag drawable; a point
                        // without a marker cannot be dragged, so its selection is dropped.
                        MapFragment.this.selectedDrawable = MapFragment.this.selectedRoutePoint.marker;
                        if (MapFragment.this.selectedDrawable == null) {
                            MapFragment.this.selectedRoutePoint = null;
                        }
                    } else {
                        // Reached when no route point lies near the press, and also when the
                        // application object is null; it offers adding a transit or stop point at
                        // the pressed spot.
                        MapFragment.this.showNewRoutePointPopup(event.getX(), event.getY(), false);
                    }
                }
            }
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The scroll distances are passed straight to moveMap; the map is panned by the same
            // amount the finger moved since the previous scroll event.
            MapFragment.this.mapView.moveMap(distanceX, distanceY);
            MapFragment.this.onMapMovedByUser();
            return false;
        }

        @Override
        public final void onShowPress(MotionEvent event) {}

        // Resolves a single tap in a fixed order: a touch over UI is consumed; a tap on the
        // balloon runs its action; in route-setting mode, route points, marks and bookmarks are
        // tested; in browse mode, bookmarks, marks, tracks, drawn lines and map objects are
        // tested. The first hit returns true, and a tap with no hit dismisses the balloon and
        // returns false.
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            MainActivity activity = (MainActivity) MapFragment.this.getActivity();
            boolean handled;
            if (activity == null) {
                handled = false;
            } else if (!MapFragment.this.isTouchOnMap(MapFragment.this.getView(), (int) event.getRawX(),
                    (int) event.getRawY())) {
                // Touch is over UI.
                handled = true;
            } else if (MapFragment.this.mapOverlay != null && MapFragment.this.mapOverlay.drawable.hitTest(MapFragment.this.mapView, event.getX(),
                    event.getY(), 0, 0, 0, MapFragment.this.mapOverlay.offsetY)) {
                // Overlay clicked, run its callback and dismiss.
                MapFragment.this.mapOverlay.onTap.run();
                MapFragment.this.dismissObjectOverlay();
                handled = true;
            } else {
                MapPoint point = MapFragment.this.mapView.convertDisplayToInternal(new MapPoint(event.getX(), event.getY()));
                // Bookmark label mode 0 shows a balloon first, and the bookmark only opens when
                // the balloon is tapped; any other mode opens the bookmark at once.
                boolean showOverlayFirst = AppSettings.getBookmarkLabelMode(MapFragment.this.mapView.imageManager) == 0;
                if (MapFragment.this.overlayMode == MapOverlayMode.ROUTE_SET) {
                    MapPoint delta = MapFragment.this.mapView.convertDisplayDeltaToInternal(new MapPoint(30.0, 0.0));
                    double radius = Math.hypot(delta.x, delta.y);
                    RoutingHelper.RoutePointItem routePoint = MapFragment.this.routingHelper.findRoutePoint(
                            MapFragment.this.mapView.convertDisplayToInternal(new MapPoint(event.getX(), event.getY())), radius);
                    // Only stop and transit points get the change-type and remove menu; start and
                    // end points fall through to the object tests below.
                    if (routePoint != null && (routePoint.pointType == RoutingHelper.RoutePointType.STOP
                            || routePoint.pointType == RoutingHelper.RoutePointType.TRANSIT)) {
                        // The menu is anchored at the route point's own position rather than the
                        // tap position.
                        MapPoint displayPoint = MapFragment.this.mapView.convertInternalToDisplay(MapPoint.CreateFromGeoCoordinates(
                                routePoint.routePoint.lat, routePoint.routePoint.lon));
                        MapFragment.this.showRoutePointPopup((int) displayPoint.x, (int) displayPoint.y, routePoint);
                        return true;
                    }
                    Object[] objects;
                    if (MapFragment.this.mapViewHelper.marksLayer != null) {
                        objects = MapFragment.this.mapViewHelper.marksLayer.objectsNearPoint(MapFragment.this.mapView, point, 30.0);
                    } else {
                        objects = null;
                    }
                    // Any non-null marks result, whatever its length, offers a route point at its
                    // first mark.
                    if (objects != null) {
                        offerRoutePointAtObject(objects);
                        return true;
                    }
                    Object[] bookmarkObjects;
                    if (MapFragment.this.mapViewHelper.bookmarksLayer != null) {
                        bookmarkObjects = MapFragment.this.mapViewHelper.bookmarksLayer.objectsNearPoint(MapFragment.this.mapView, point, 30.0);
                    } else {
                        bookmarkObjects = null;
                    }
                    // Bookmarks must match exactly one object here; several stacked bookmarks are
                    // ignored in route-setting mode.
                    if (bookmarkObjects != null && bookmarkObjects.length == 1 && bookmarkObjects[0] instanceof GLMapVectorObject) {
                        offerRoutePointAtObject(bookmarkObjects);
                        return true;
                    }
                } else if (MapFragment.this.overlayMode == MapOverlayMode.DEFAULT) {
                    GLMapLocaleSettings settings = AppSettings.getLocaleSettings();
                    Object[] objects;
                    if (MapFragment.this.mapViewHelper.bookmarksLayer != null) {
                        objects = MapFragment.this.mapViewHelper.bookmarksLayer.objectsNearPoint(MapFragment.this.mapView, point, 30.0);
                    } else {
                        objects = null;
                    }
                    if (objects != null) {
                        // A single bookmark either gets a balloon or opens directly, depending on
                        // showOverlayFirst.
                        if (objects.length == 1) {
                            GLMapVectorObject object = (GLMapVectorObject) objects[0];
                            String uuid = object.valueForKey("uuid");
                            if (showOverlayFirst) {
                                ModelBookmark bookmark = (ModelBookmark) RealmProvider.getRealm()
                                        .a(ModelBookmark.class).a("uuid", uuid).c();
                                // When no ModelBookmark comes back for this uuid, the balloon
                                // title is an empty string.
                                String name = bookmark != null ? bookmark.getDisplayName(activity.getResources()) : "";
                                // The 25-unit offset, scaled by screenScale inside
                                // showObjectOverlay, lifts the balloon above the bookmark icon.
                                // The anchor is the uuid string, so tapping the same bookmark
                                // again toggles the balloon off.
                                MapFragment.this.showObjectOverlay(name, object.point(), 25.0F, uuid, false,
                                        new Runnable() {
                                    @Override
                                    public final void run() {
                                        MainActivity tapActivity = (MainActivity) MapFragment.this.getActivity();
                                        if (tapActivity != null) {
                                            tapActivity.showBookmark(uuid);
                                        }
                                    }
                                });
                            } else {
                                activity.showBookmark(uuid);
                            }
                            return true;
                        }
                        if (objects.length > 1) {
                            // Several bookmarks under the finger.
                            String[] uuids = new String[objects.length];
                            for (int i = 0; i < objects.length; i++) {
                                uuids[i] = ((GLMapVectorObject) objects[i]).valueForKey("uuid");
                            }
                            // The dialog is created once and reused. It is only shown when it is
                            // not already visible, and the tap is consumed either way, with this
                            // fragment set as target under request code 1012.
                            if (MapFragment.this.bookmarksStackDialog == null) {
                                MapFragment.this.bookmarksStackDialog = new BookmarksStackDialog();
                            }
                            if (MapFragment.this.bookmarksStackDialog.getDialog() == null
                                    || !MapFragment.this.bookmarksStackDialog.getDialog().isShowing()) {
                                Bundle args = new Bundle();
                                args.putStringArray("stack", uuids);
                                MapFragment.this.bookmarksStackDialog.setArguments(args);
                                MapFragment.this.bookmarksStackDialog.setTargetFragment(MapFragment.this, 1012);
                                MapFragment.this.bookmarksStackDialog.show(activity.getFragmentManager(), "BookmarksStackDialog");
                            }
                            return true;
                        }
                    }
                    Object[] markObjects;
                    if (MapFragment.this.mapViewHelper.marksLayer != null) {
                        markObjects = MapFragment.this.mapViewHelper.marksLayer.objectsNearPoint(MapFragment.this.mapView, point, 30.0);
                    } else {
                        markObjects = null;
                    }
                    if (markObjects != null) {
                        // A single mark gets a persistent balloon anchored on the mark object,
                        // which onSearchResultsChanged removes once that mark is no longer among
                        // the search results.
                        if (markObjects.length == 1) {
                            GLMapVectorObject mark = (GLMapVectorObject) markObjects[0];
                            MapFragment.this.showObjectOverlay(mark.localizedName(settings), mark.point(), 25.0F, mark,
                                    true, new Runnable() {
                                @Override
                                public final void run() {
                                    MainActivity tapActivity = (MainActivity) MapFragment.this.getActivity();
                                    if (tapActivity != null) {
                                        tapActivity.showMapObject(mark);
                                    }
                                }
                            });
                            return true;
                        }
                        // Several marks under the finger consume the tap without showing anything.
                        if (markObjects.length > 1) {
                            return true;
                        }
                    }
                    // The balloon for a track sits at the tap point with no offset, since a track
                    // has no icon. The tap is consumed even when no ModelTrack is found for the
                    // uuid.
                    String trackUuid = MapFragment.this.mapViewHelper.trackNearPoint(point);
                    if (trackUuid != null) {
                        ModelTrack track = (ModelTrack) RealmProvider.getRealm().a(ModelTrack.class).a("uuid", trackUuid).c();
                        if (track != null) {
                            MapFragment.this.showObjectOverlay(track.getDisplayName(activity.getResources()),
                                    point, 0.0F, trackUuid, false, new Runnable() {
                                @Override
                                public final void run() {
                                    MainActivity tapActivity = (MainActivity) MapFragment.this.getActivity();
                                    String uuid = trackUuid;
                                    Fragment fragment = new TrackFragment();
                                    Bundle args = new Bundle();
                                    args.putString("uuid", uuid);
                                    fragment.setArguments(args);
                                    tapActivity.showFragment(fragment);
                                }
                            });
                        }
                        return true;
                    }
                    // Drawn line objects are tested one by one, and the first whose nearest point
                    // lies within 30 units gets a persistent balloon at the tap point.
                    if (MapFragment.this.mapViewHelper.drawnObjects != null) {
                        for (Map.Entry<GLMapVectorObject, GLMapDrawable> entry : MapFragment.this.mapViewHelper.drawnObjects.entrySet()) {
                            GLMapVectorObject lineObject = entry.getKey();
                            if (lineObject.findNearestPoint(MapFragment.this.mapView, point, 30.0) != null) {
                                MapFragment.this.showObjectOverlay(lineObject.localizedName(settings), point, 0.0F, lineObject,
                                        true, new Runnable() {
                                    @Override
                                    public final void run() {
                                        ((MainActivity) MapFragment.this.getActivity()).showMapObject(lineObject);
                                    }
                                });
                                return true;
                            }
                        }
                    }
                    // Objects of the map itself.
                    GLSearchCategories categories = AppSettings.getSearchCategories(activity.getResources());
                    // The search categories decide which features of the map itself are tappable.
                    GLMapVectorObject mapObject = MapFragment.this.mapView.mapObjectNearPoint(point, 30.0, categories);
                    if (mapObject != null && MapFragment.this.overlayMode == MapOverlayMode.DEFAULT) {
                        // Title fallback chain: displayText, then the localized name, then the
                        // search category name, then the icon file name without its extension, so
                        // "fuel.svgpb" becomes "fuel". A dot at index 0 is kept, and a title still
                        // null becomes "" in showObjectOverlay.
                        String name = mapObject.valueForKey("displayText");
                        if (name == null || name.length() == 0) {
                            name = mapObject.localizedName(settings);
                        }
                        if (name == null || name.length() == 0) {
                            GLSearchCategory searchCategory = mapObject.getSearchCategory(categories);
                            if (searchCategory != null) {
                                name = searchCategory.localizedName(settings);
                            }
                        }
                        if (name == null || name.length() == 0) {
                            name = mapObject.valueForKey("displayIconName");
                            if (name != null) {
                                int dotIndex = name.lastIndexOf('.');
                                if (dotIndex > 0) {
                                    name = name.substring(0, dotIndex);
                                }
                            }
                        }
                        MapFragment.this.showObjectOverlay(name, mapObject.point(), 0.0F, mapObject, false, new Runnable() {
                            @Override
                            public final void run() {
                                ((MainActivity) MapFragment.this.getActivity()).showMapObject(mapObject);
                            }
                        });
                        return true;
                    }
                }
                // No object pressed
                MapFragment.this.dismissObjectOverlay();
                handled = false;
            }
            return handled;
        }
    };

    /**
     * Called from the center-tile callback set in onCreateView. An online raster source never
     * needs the download button, so it is hidden.
     */
    private void updateDownloadButton() {
        GLMapRasterTileSource[] rasterTileSources = mapView.getRasterTileSources();
        RasterTileSource source;
        if (rasterTileSources != null && rasterTileSources.length > 0) {
            source = (RasterTileSource) rasterTileSources[0];
        } else {
            source = null;
        }
        if (source != null
                && (source.type == RasterTileSource.Type.ONLINE || source.type == RasterTileSource.Type.ONLINE_CUSTOM)) {
            // The visibility checks keep repeated callbacks from re-laying out or re-labelling a
            // button that is already in the right state.
            if (downloadMapButton.getVisibility() == View.VISIBLE) {
                downloadMapButton.setVisibility(View.GONE);
            }
        } else {
            // Center tile state 0 shows the button, state 2 hides it, and any other state leaves
            // its visibility unchanged.
            switch (mapView.getCenterTileState()) {
                case 0:
                    if (downloadMapButton.getVisibility() == View.GONE) {
                        downloadMapButton.setVisibility(View.VISIBLE);
                        // The parent is asked to re-measure the newly visible button, and the
                        // label is refreshed, since updateDownloadLabel does nothing while the
                        // button is hidden.
                        downloadMapButton.getParent().requestLayout();
                        updateDownloadLabel();
                    }
                    break;
                case 2:
                    if (downloadMapButton.getVisibility() == View.VISIBLE) {
                        downloadMapButton.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a list of TTS languages in a popup. Choosing one is handled by TtsLanguageAdapter,
     * which stores the locale and dismisses this popup.
     */
    private void showTtsLanguagePopup() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popup_list, null);
            RecyclerView languageList = (RecyclerView) view.findViewById(R.id.fragment_rv);
            languageList.setAdapter(new TtsLanguageAdapter(activity));
            languageList.setLayoutManager(new LinearLayoutManager(activity));
            ttsPopup = new PopupWindow(view, -2, -2);
            // A background drawable is set together with outside-touchable and focusable so a tap
            // outside or the back key can dismiss the popup.
            ttsPopup.setBackgroundDrawable(new BitmapDrawable());
            ttsPopup.setOutsideTouchable(true);
            ttsPopup.setFocusable(true);
            // Phones in portrait get the popup at the bottom end corner; landscape and large
            // screens get it vertically centered at the start edge.
            int gravity = !largeScreen && portrait ? Gravity.END | Gravity.BOTTOM : Gravity.START | Gravity.CENTER_VERTICAL;
            ttsPopup.showAtLocation(view, gravity, 0, 0);
        }
    }

    /**
     * Applies map style, route mode and target visibility for the overlay mode, then refreshes the
     * location marker and scale ruler. Navigation, and browsing while driving, move the map origin
     * to 0.2 vertically instead of the screen center.
     */
    private void applyOverlayStyle() {
        boolean routingOrigin = false;
        switch (overlayMode) {
            case ROUTING:
                mapViewHelper.setRouteMode(true);
                mapViewHelper.updateTarget(false);
                // Routing mode 0, which the route-setting toolbar maps to the driving button, gets
                // the car-driving map style.
                mapViewHelper.setMapStyle(AppSettings.getRoutingMode() == 0 ? MapViewHelper.MapStyle.CarDriving : MapViewHelper.MapStyle.Default);
                routingOrigin = true;
                break;
            case ROUTE_SET:
                mapViewHelper.setRouteMode(true);
                mapViewHelper.setMapStyle(MapViewHelper.MapStyle.Default);
                mapViewHelper.updateTarget(false);
                break;
            default:
                mapViewHelper.setRouteMode(false);
                mapViewHelper.setMapStyle(MapViewHelper.MapStyle.Default);
                mapViewHelper.updateTarget(true);
                // Browse mode also uses the driving origin when tracking is DRIVING or about to
                // return to it.
                if (trackingMode != TrackingMode.DRIVING && trackingMode != TrackingMode.PENDING_RESET_TO_DRIVING) {
                    break;
                }
                routingOrigin = true;
                break;
        }
        mapView.setMapOrigin(new MapPoint(0.5, routingOrigin ? 0.2 : 0.5));
        onLocationUpdated();
        updateScaleRuler();
    }

    /**
     * Positions and rotates the camera for the current overlay and tracking mode. It runs after
     * every location fix, after each sensor reading while driving at a standstill, and after mode
     * changes.
     */
    private void updateCamera() {
        double rotation = 0.0;
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            switch (overlayMode) {
                case DEFAULT:
                    {
                        Location location = ((GalileoApp) activity.getApplication()).locationTracker.currentLocation;
                        if (location != null) {
                            if (trackingMode == TrackingMode.DRIVING || trackingMode == TrackingMode.LOCATION) {
                                // doWhenSurfaceCreated defers the move until the map surface
                                // exists. If a flyTo is already running, it is retargeted to the
                                // new fix at the current zoom instead of being cut short by
                                // setMapCenter.
                                mapView.doWhenSurfaceCreated(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (MapFragment.this.mapView.isFlyToInProgress()) {
                                            MapFragment.this.mapView.flyTo(new MapGeoPoint(location.getLatitude(),
                                                    location.getLongitude()), MapFragment.this.mapView.getMapZoom(), 0.0, 0.0);
                                        } else {
                                            MapFragment.this.mapView.setMapCenter(MapPoint.CreateFromGeoCoordinates(location.getLatitude(),
                                                    location.getLongitude()), 1.0, 1);
                                        }
                                    }
                                });
                            }
                            // OFF and LOCATION keep north up with the compass off.
                            // PENDING_RESET_TO_DRIVING is excluded from recentering above but
                            // still reaches the rotation below, so while the reset timer runs the
                            // map keeps turning without pulling back to the user.
                            if (trackingMode != TrackingMode.DRIVING && trackingMode != TrackingMode.PENDING_RESET_TO_DRIVING) {
                                setCompassEnabled(false);
                                mapView.setMapAngle(0.0);
                                break;
                            }
                            // A fix without a bearing counts as bearing 0.
                            float bearing;
                            if (location.hasBearing()) {
                                bearing = location.getBearing();
                            } else {
                                bearing = 0.0F;
                            }
                            if (locationTracker.speed == 0.0) {
                                // Standing still: rotate by the compass instead of the bearing.
                                setCompassEnabled(true);
                                MainActivity displayActivity = (MainActivity) getActivity();
                                if (displayActivity != null) {
                                    WindowManager windowManager = (WindowManager) displayActivity.getSystemService(Context.WINDOW_SERVICE);
                                    Display defaultDisplay;
                                    if (windowManager != null) {
                                        defaultDisplay = windowManager.getDefaultDisplay();
                                    } else {
                                        defaultDisplay = null;
                                    }
                                    if (defaultDisplay != null) {
                                        switch (defaultDisplay.getRotation()) {
                                            case Surface.ROTATION_90:
                                                rotation = 90.0;
                                                break;
                                            case Surface.ROTATION_180:
                                                rotation = 180.0;
                                                break;
                                            case Surface.ROTATION_270:
                                                rotation = 270.0;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                // The display rotation is added to the sensor azimuth; for
                                // example, a device turned to ROTATION_90 with an azimuth of 45
                                // gives a map angle of 135.
                                double angle = rotation + sensorHeading;
                                rotateCompass(lastCompassAngle, (float) angle);
                                mapView.setMapAngle(angle, 0.2, 1);
                                lastCompassAngle = (float) angle;
                                break;
                            }
                            setCompassEnabled(false);
                            // When moving, the map turns to the GPS bearing, and the compass icon
                            // is animated only when the bearing differs from the last one used.
                            mapView.setMapAngle(bearing, 0.2, 4);
                            if (lastMapAngle != bearing) {
                                rotateCompass(lastMapAngle, bearing);
                                lastMapAngle = bearing;
                            }
                        }
                        break;
                    }
                case ROUTING:
                    setCompassEnabled(false);
                    // During navigation only DRIVING follows the route position and bearing from
                    // routingHelper. The angle changes only when it is more than 2 degrees off,
                    // and the zoom only when it is more than 0.2 off, so small differences do not
                    // start a new animation on every fix.
                    if (trackingMode == TrackingMode.DRIVING) {
                        MapPoint position = routingHelper.currentPosition;
                        if (position != null) {
                            mapView.setMapCenter(position, 1.0, 1);
                            float bearing = routingHelper.currentBearing;
                            if (!Float.isNaN(bearing) && Math.abs(bearing - mapView.getMapAngle()) > 2.0) {
                                mapView.setMapAngle(bearing, 0.2, 4);
                            }
                            // With routeState 3 the zoom is left as it is; the same state makes
                            // onLocationUpdated show the deviation point.
                            if (routingHelper.routeState != 3) {
                                double zoom = routingHelper.targetZoom;
                                if (!Double.isNaN(zoom) && Math.abs(zoom - mapView.getMapZoom()) > 0.2) {
                                    mapView.setMapZoom(zoom, 0.2, 4);
                                }
                            }
                        }
                    }
                    break;
                // In route-setting mode the map is turned back to north up and the compass is off.
                default:
                    setCompassEnabled(false);
                    mapView.setMapAngle(0.0, 0.2, 4);
                    break;
            }
        }
    }

    /**
     * Turns the compass icon from one angle to another along the shorter way. From 350 to 10 the
     * raw delta is −340, which becomes +20, so the animation runs from −350 to −370 instead of
     * turning 340 degrees back.
     */
    private void rotateCompass(float from, float to) {
        if (locationInnerIcon != null && locationInnerIcon.getVisibility() == View.VISIBLE) {
            float delta = to - from;
            float shortestDelta = delta > 180.0F ? delta - 360.0F : delta < -180.0F ? delta + 360.0F : delta;
            // Both angles are negated, so the icon turns opposite to the map angle, and fill-after
            // keeps it at the final angle once the 200 ms animation ends.
            RotateAnimation animation = new RotateAnimation(-from, -(shortestDelta + from),
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(200L);
            animation.setFillAfter(true);
            locationInnerIcon.startAnimation(animation);
        }
    }

    /**
     * Long-press menu in browse mode: item 5 saves a bookmark at the pressed point, 6 saves one at
     * the current location, and 7 builds a route to the pressed point. Items 6 and 7 need a known
     * location, and 7 is not offered while navigating.
     */
    private void showMarkerPopup(float x, float y) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            if (popupMenu != null) {
                popupMenu.popupWindow.dismiss();
            }
            popupMenu = new MapPopupMenu(activity);
            popupMenu.addItem(new PopupItem(5, R.drawable.ic_save_bookmark, null));
            Location location = ((GalileoApp) activity.getApplication()).locationTracker.currentLocation;
            if (location != null) {
                popupMenu.addItem(new PopupItem(6, R.drawable.ic_save_current_location,
                        null));
                if (overlayMode != MapOverlayMode.ROUTING) {
                    popupMenu.addItem(new PopupItem(7, R.drawable.ic_route_icon, null));
                }
            }
            popupMenu.listener = new MapPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int id) {
                    switch (id) {
                        case 5:
                            // The screen position is converted when the item is chosen, using the
                            // map's placement at that moment.
                            MapFragment.this.saveBookmark(MapFragment.this.mapView.convertDisplayToInternal(new MapPoint(x, y)));
                            break;
                        case 6:
                            MapFragment.this.saveBookmark(MapPoint.CreateFromGeoCoordinates(location.getLatitude(),
                                    location.getLongitude()));
                            break;
                        case 7:
                            MapFragment.this.buildRouteTo(MapFragment.this.mapView.convertDisplayToInternal(new MapPoint(x, y)));
                            break;
                        default:
                            break;
                    }
                }
            };
            GalileoApp.log(4, "MapFragment.showMarkerPopup");
            popupMenu.show(mapView, x, y);
        }
    }

    /**
     * Menu for an existing stop or transit point: item 11 swaps STOP and TRANSIT, item 10 removes
     * the marker and the point, and either choice recalculates the route.
     */
    private void showRoutePointPopup(float x, float y, RoutingHelper.RoutePointItem routePoint) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            if (popupMenu != null) {
                popupMenu.popupWindow.dismiss();
            }
            popupMenu = new MapPopupMenu(activity);
            popupMenu.addItem(new PopupItem(11, -1,
                    activity.getResources().getString(R.string.change_type)));
            popupMenu.addItem(new PopupItem(10, -1,
                    activity.getResources().getString(R.string.remove)));
            popupMenu.listener = new MapPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int id) {
                    MainActivity menuActivity = (MainActivity) MapFragment.this.getActivity();
                    if (menuActivity == null) {
                        return;
                    }
                    if (id == 11) {
                        routePoint.pointType = routePoint.pointType == RoutingHelper.RoutePointType.STOP
                                ? RoutingHelper.RoutePointType.TRANSIT : RoutingHelper.RoutePointType.STOP;
                    } else if (id == 10) {
                        MapFragment.this.mapView.remove(routePoint.marker);
                        MapFragment.this.routingHelper.points.remove(routePoint);
                    }
                    MapFragment.this.routingHelper.calculateRoute(menuActivity, MapFragment.this.mapView, false);
                }
            };
            GalileoApp.log(4, "MapFragment.showRoutePointPopup");
            popupMenu.show(mapView, x, y);
        }
    }

    /**
     * Menu for adding a route point. Unlike showMarkerPopup, the map position is fixed when the
     * menu opens, and nothing happens if routingHelper has no point list.
     */
    private void showNewRoutePointPopup(float x, float y, boolean onObject) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            if (popupMenu != null) {
                popupMenu.popupWindow.dismiss();
            }
            MapPoint point = mapView.convertDisplayToInternal(new MapPoint(x, y));
            popupMenu = new MapPopupMenu(activity);
            popupMenu.addItem(new PopupItem(8, -1,
                    onObject ? activity.getResources().getString(R.string.transit_point)
                    : activity.getResources().getString(R.string.add_transit_point)));
            popupMenu.addItem(new PopupItem(9, -1,
                    onObject ? activity.getResources().getString(R.string.stop_point)
                    : activity.getResources().getString(R.string.add_stop_point)));
            popupMenu.listener = new MapPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int id) {
                    MainActivity menuActivity = (MainActivity) MapFragment.this.getActivity();
                    if (menuActivity == null || MapFragment.this.routingHelper.points == null) {
                        return;
                    }
                    RoutingHelper.RoutePointType type;
                    if (id == 8) {
                        type = RoutingHelper.RoutePointType.TRANSIT;
                    } else if (id == 9) {
                        type = RoutingHelper.RoutePointType.STOP;
                    } else {
                        return;
                    }
                    // New points go before the end of the route.
                    int index = Math.max(0, MapFragment.this.routingHelper.points.size() - 1);
                    MapFragment.this.routingHelper.points.add(index, new RoutingHelper.RoutePointItem(new MapGeoPoint(point),
                            type, menuActivity, MapFragment.this.mapView));
                    MapFragment.this.routingHelper.calculateRoute(menuActivity, MapFragment.this.mapView, false);
                }
            };
            GalileoApp.log(4, "MapFragment.showNewRoutePointPopup");
            // The menu is raised by 47 pixels when it was opened on an object, so it does not
            // cover the object.
            popupMenu.show(mapView, x, onObject ? y - 47.0F : y);
        }
    }

    /**
     * Saves a bookmark at the given internal point with the current zoom. It uses the default
     * folder looked up by uuid, or a folder made by ModelFolder.Create when none is found; all
     * writes happen between realm.b() and realm.c().
     */
    private void saveBookmark(MapPoint point) {
        Realm realm = RealmProvider.getRealm();
        MapGeoPoint geoPoint = new MapGeoPoint(point);
        realm.b();
        ModelFolder folder = (ModelFolder) realm.a(ModelFolder.class).a("uuid", AppSettings.getDefaultFolderUuid()).c();
        ModelBookmark.Create(realm, folder == null ? ModelFolder.Create(realm, null, true) : folder, geoPoint.lat,
                geoPoint.lon, mapView.getMapZoom());
        realm.c();
    }

    // Draws a balloon with the title and an info button above the given point.
    private void showObjectOverlay(String title, MapPoint point, float offset, Object anchor, boolean persistent,
            Runnable onTap) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // Tapping the object that already owns the balloon only dismisses it, which makes
            // repeated taps toggle; this comparison needs a non-null anchor.
            if (mapOverlay != null && anchor.equals(mapOverlay.anchor)) {
                dismissObjectOverlay();
            } else {
                dismissObjectOverlay();
                ImageManager imageManager = ((GalileoApp) activity.getApplication()).imageManager;
                Bitmap icon = imageManager.open("infoButton.svgpb", 1.0F, 0);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(Color.rgb(43, 43, 43));
                // Text size is 18 scaled by the image manager's screenScale, so the balloon grows
                // with screen density.
                paint.setTextSize(18.0F * imageManager.screenScale);
                Rect bounds = new Rect();
                if (title == null) {
                    title = "";
                }
                paint.getTextBounds(title, 0, title.length(), bounds);
                NinePatchDrawable balloon = (NinePatchDrawable) ContextCompat.getDrawable(activity,
                        R.drawable.pin_ballon);
                Rect ninePatchPadding = new Rect();
                balloon.getPadding(ninePatchPadding);
                int internalPadding = (int) (5.0F * imageManager.screenScale);
                int contentHeight = Math.max(bounds.height(), icon.getHeight());
                // Fixed extra padding is added to the nine-patch padding: 12 above and below, 7 on
                // the left and 2 on the right.
                ninePatchPadding.top += 12;
                ninePatchPadding.bottom += 12;
                ninePatchPadding.left += 7;
                ninePatchPadding.right += 2;
                // Example with zero nine-patch padding, text bounds 100×20, a 30×30 icon and
                // screenScale 2 (internal padding 10): width is 100+7+2+30+10 = 149 and height is
                // 12+30+12 = 54.
                int dstWidth = bounds.width() + ninePatchPadding.left + ninePatchPadding.right + icon.getWidth() + internalPadding;
                int dstHeight = ninePatchPadding.top + contentHeight + ninePatchPadding.bottom;
                Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dst);
                balloon.setBounds(0, 0, dstWidth, dstHeight);
                balloon.draw(canvas);
                // The baseline is top padding plus the average of text and content height; in the
                // example above, 12 + (20+30)/2 = 37. The icon is centered in the content height
                // the same way.
                canvas.drawText(title, ninePatchPadding.left, ninePatchPadding.top + (bounds.height() + contentHeight) / 2, paint);
                canvas.drawBitmap(icon, ninePatchPadding.left + bounds.width() + internalPadding,
                        ninePatchPadding.top + (contentHeight - icon.getHeight()) / 2, paint);
                mapOverlay = new MapOverlayPin();
                mapOverlay.drawable = new GLMapDrawable(dst, 0x10000010);
                // Half the width as horizontal offset centers the balloon over the point, and the
                // vertical offset is −offset×screenScale, for example −50 for offset 25 at scale
                // 2.
                mapOverlay.drawable.setOffset(dstWidth / 2, (int) (imageManager.screenScale * -offset));
                mapOverlay.drawable.setPosition(point);
                mapOverlay.drawable.setRotatesWithMap(false);
                mapView.add(mapOverlay.drawable);
                // offsetY is the nine-patch's own bottom padding, without the extra 12, and is
                // passed to hitTest when taps are checked.
                mapOverlay.offsetY = ninePatchPadding.bottom - 12;
                mapOverlay.persistent = persistent;
                mapOverlay.onTap = onTap;
                mapOverlay.anchor = anchor;
                // Both bitmaps are recycled right after the GLMapDrawable is built from dst and
                // the drawable is added to the map.
                dst.recycle();
                icon.recycle();
            }
        }
    }

    /**
     * Either pushes the search manager's current results to the map or starts a new search at the
     * map center. The map-move callback passes false, onResume passes true.
     */
    private void updateSearchResults(boolean useCurrentResults) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            SearchManager searchManager = ((GalileoApp) activity.getApplication()).searchManager;
            if (useCurrentResults && searchManager.results != null) {
                mapViewHelper.setSearchResults(searchManager.results);
            } else {
                // A false return from search marks the area as changed, so onSearchResultsChanged
                // will retry the search at the map center.
                this.searchAreaChanged = !searchManager.search(searchManager.query, mapView.getMapCenter(), false);
            }
            updateSearchButton();
        }
    }

    // Returns false if the point lies over a visible, non-transparent UI element.
    private boolean isOnMap(ViewGroup group, int[] location, Rect rect, int x, int y) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            // The map view and the coordinates cross never block a touch, and hidden or gone
            // children are skipped.
            if (!(childAt instanceof SelneRex) && childAt.getId() != R.id.coordinatesCross
                    && childAt.getVisibility() == View.VISIBLE) {
                childAt.getLocationOnScreen(location);
                rect.set(location[0], location[1], location[0] + childAt.getWidth(), location[1] + childAt.getHeight());
                if (rect.contains(x, y)) {
                    // A plain view under the point blocks it, while a group blocks only when it
                    // has a background or one of its children blocks. A ColorDrawable with alpha 0
                    // counts as no background, so a full-screen transparent container lets touches
                    // reach the map.
                    if (!(childAt instanceof ViewGroup)) {
                        return false;
                    }
                    ViewGroup childGroup = (ViewGroup) childAt;
                    Drawable background = childGroup.getBackground();
                    if (background instanceof ColorDrawable
                            && ((ColorDrawable) background).getAlpha() == 0) {
                        background = null;
                    }
                    if (background != null || !isOnMap(childGroup, location, rect, x, y)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Tests whether raw screen coordinates lie on the map rather than on UI. A root view that is
     * not a ViewGroup counts as map, and the Rect and location array are reused through the whole
     * recursion.
     */
    private boolean isTouchOnMap(View view, int x, int y) {
        Rect rect = new Rect();
        int[] location = new int[2];
        return view instanceof ViewGroup ? isOnMap((ViewGroup) view, location, rect, x, y) : true;
    }

    /**
     * Slides the route-setting toolbar up by the status bar plus toolbar height, and builds the
     * next overlay only when that animation ends.
     */
    private void hideRouteSetToolbar(MapOverlayMode from, MapOverlayMode to) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            RelativeLayout toolbar = this.routingToolbar;
            float dimension = activity.getResources()
                    .getDimension(R.dimen.default_toolbar_height);
            AnimationHelper.slide(toolbar, false, 0.0F, -(activity.getStatusBarHeight() + dimension),
                    new AnimationHelper.OnAnimationEnd() {
                @Override
                public final void onAnimationEnd() {
                    MapFragment.this.setupOverlayUi(to, from);
                }
            });
        }
    }

    /**
     * Only a real change re-registers the sensor, so calling this on every camera update does not
     * re-register each time.
     */
    private void setCompassEnabled(boolean compassEnabled) {
        if (this.compassEnabled != compassEnabled) {
            this.compassEnabled = compassEnabled;
            updateSensorListener(false);
        }
    }

    /**
     * Fades out both arrow monitors and slides the arrow background up by its height with the
     * secondary row; the new overlay is built when the slide ends.
     */
    private void hideRoutingToolbar(MapOverlayMode from, MapOverlayMode to) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            AnimationHelper.fade(arrowPrimaryMonitor, 1.0F, 0.0F, true, new AnimationHelper.OnAnimationEnd() {
                @Override
                public final void onAnimationEnd() {
                    MapFragment.this.arrowPrimaryMonitor.setVisibility(View.INVISIBLE);
                }
            });
            AnimationHelper.fade(arrowSecondaryMonitor, 1.0F, 0.0F, true, new AnimationHelper.OnAnimationEnd() {
                @Override
                public final void onAnimationEnd() {
                    MapFragment.this.arrowSecondaryMonitor.setVisibility(View.INVISIBLE);
                }
            });
            AnimationHelper.slide(routingArrowsBackground, false, 0.0F,
                    -activity.getResources()
                    .getDimension(R.dimen.routing_arrow_layout_height_with_secondary),
                    new AnimationHelper.OnAnimationEnd() {
                @Override
                public final void onAnimationEnd() {
                    MapFragment.this.setupOverlayUi(to, from);
                }
            });
        }
    }

    /**
     * Registers the orientation sensor only while the compass is wanted and the fragment is not
     * paused, at a sampling period of 200000 µs (five readings a second); otherwise it
     * unregisters.
     */
    private void updateSensorListener(boolean paused) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                if (compassEnabled && !paused) {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), 200000);
                } else {
                    sensorManager.unregisterListener(this);
                }
            }
        }
    }

    /**
     * Builds the control layout for a mode, replacing the contents of mainUiContainer, and then
     * reapplies map style and camera. switchOverlayMode calls it, directly when there is no
     * previous mode, or else from the end of its hide animations.
     */
    private void setupOverlayUi(MapOverlayMode mode, MapOverlayMode previousMode) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // One click listener serves all buttons of the new layout. It reads the current
            // overlay mode when clicked, and the mode parameter as captured when the layout was
            // built.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MainActivity clickActivity = (MainActivity) MapFragment.this.getActivity();
                    if (clickActivity != null) {
                        switch (view.getId()) {
                            case R.id.fab_play_pause:
                                // In route-setting mode the play button starts navigation;
                                // arrivalHandled is cleared so the new trip can finish on arrival.
                                if (MapFragment.this.overlayMode == MapOverlayMode.ROUTE_SET) {
                                    MapFragment.this.arrivalHandled = false;
                                    MapFragment.this.setTrackingMode(TrackingMode.DRIVING);
                                    MapFragment.this.switchOverlayMode(mode, MapOverlayMode.ROUTING);
                                    break;
                                }
                                // During navigation with the FAB menu open, the same button closes
                                // the menu, stops tracking and returns to route editing.
                                if (MapFragment.this.fabMenuOpen) {
                                    MapFragment.this.closeFabMenu();
                                    MapFragment.this.setTrackingMode(TrackingMode.OFF);
                                    MapFragment.this.switchOverlayMode(MapOverlayMode.ROUTING, MapOverlayMode.ROUTE_SET);
                                    break;
                                }
                                // During navigation with the menu closed, onBackPressed opens the
                                // FAB menu.
                                MapFragment.this.onBackPressed();
                                break;
                            case R.id.ibLocationMode:
                                // Entering location following from OFF or LOCATION first goes
                                // through the permission request; leaving driving needs no
                                // permission and toggles directly.
                                if (MapFragment.this.trackingMode != TrackingMode.DRIVING
                                        && MapFragment.this.trackingMode != TrackingMode.PENDING_RESET_TO_DRIVING) {
                                    clickActivity.requestLocationPermission(new Runnable() {
                                        @Override
                                        public final void run() {
                                            MapFragment.this.toggleTrackingMode();
                                        }
                                    });
                                } else {
                                    MapFragment.this.toggleTrackingMode();
                                }
                                // The marker refresh runs right after the click, which can be
                                // before the permission callback has changed the mode.
                                MapFragment.this.updateLocationMarker();
                                break;
                            case R.id.ibMyCollections:
                                clickActivity.showCollections();
                                break;
                            case R.id.ibSettings:
                                clickActivity.showFragment(new SettingsFragment());
                                break;
                            case R.id.ibZoomMinus:
                                // The zoom buttons zoom around the default point, since no
                                // MapPoint is passed.
                                MapFragment.this.mapView.changeMapZoom(-1.0, null, 1.0, 2);
                                break;
                            case R.id.ibZoomPlus:
                                MapFragment.this.mapView.changeMapZoom(1.0, null, 1.0, 4);
                                break;
                            case R.id.ib_map_search:
                                clickActivity.showFragment(new SearchFragment());
                                break;
                            case R.id.ib_record_track:
                                {
                                    clickActivity.dismissPopups();
                                    // Recording needs location permission, so startTrackRecording
                                    // only runs from the permission callback.
                                    clickActivity.requestLocationPermission(new Runnable() {
                                        @Override
                                        public final void run() {
                                            MapFragment.this.startTrackRecording();
                                        }
                                    });
                                    break;
                                }
                            case R.id.open_fab_overlay:
                            case R.id.routing_ui_back_button:
                                MapFragment.this.onBackPressed();
                                break;
                            case R.id.stop_movement_fab:
                                MapFragment.this.closeFabMenu();
                                MapFragment.this.setTrackingMode(TrackingMode.OFF);
                                clickActivity.finishNavigation();
                                break;
                            case R.id.voice_button:
                                {
                                    // The voice setting is flipped by writing the
                                    // "voice_to_speech" preference directly, then the button icon
                                    // is updated.
                                    boolean voiceEnabled = !AppSettings.isVoiceEnabled();
                                    AppSettings.preferences.edit().putBoolean("voice_to_speech", voiceEnabled).apply();
                                    MapFragment.this.updateVoiceButton();
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                }
            };
            // overlayMode is set first because the status-bar colour, the trip-computer checks and
            // the mode branches below all read it.
            overlayMode = mode;
            MainActivity windowActivity = (MainActivity) getActivity();
            // The status bar is coloured on API 23 and later: the popup colour while navigating,
            // the normal colour otherwise.
            if (windowActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = windowActivity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(windowActivity,
                        overlayMode == MapOverlayMode.ROUTING ? R.color.map_popup_color
                        : R.color.colorStatusBar));
            }
            if (mode == MapOverlayMode.DEFAULT) {
                // The new UI layout is used only on non-large screens with the new UI enabled.
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(!this.largeScreen && AppSettings.useNewUi()
                        ? R.layout.map_new_ui_default
                        : R.layout.map_ui_default, null);
                ImageButton collectionsButton = (ImageButton) layout.findViewById(R.id.ibMyCollections);
                ImageButton settingsButton = (ImageButton) layout.findViewById(R.id.ibSettings);
                RelativeLayout locationModeButton = (RelativeLayout) layout.findViewById(R.id.ibLocationMode);
                rightButtonSet = (RelativeLayout) layout.findViewById(R.id.right_button_set);
                // Both button sets are padded by the status bar height so they start below it.
                rightButtonSet.setPadding(0, activity.getStatusBarHeight(), 0, 0);
                leftButtonSet = (RelativeLayout) layout.findViewById(R.id.left_button_set);
                leftButtonSet.setPadding(0, activity.getStatusBarHeight(), 0, 0);
                coordinatesCross = (ImageView) layout.findViewById(R.id.coordinatesCross);
                locationInnerIcon = (ImageView) layout.findViewById(R.id.location_inner_icon);
                locationOuterIcon = (ImageView) layout.findViewById(R.id.location_outer_icon);
                locationInnerQuestion = (ImageView) layout.findViewById(R.id.location_inner_question);
                recordTrackButton = (ImageButton) layout.findViewById(R.id.ib_record_track);
                mapSearchButton = (ImageButton) layout.findViewById(R.id.ib_map_search);
                this.zoomPlusButton = (ImageButton) layout.findViewById(R.id.ibZoomPlus);
                zoomMinusButton = (ImageButton) layout.findViewById(R.id.ibZoomMinus);
                tripSpeedText = (TextView) layout.findViewById(R.id.record_computer_speed);
                tripSpeedUnits = (TextView) layout.findViewById(R.id.trip_computer_speed_units);
                tripHeightText = (TextView) layout.findViewById(R.id.record_computer_height);
                tripHeightUnits = (TextView) layout.findViewById(R.id.trip_computer_height_units);
                tripLengthText = (TextView) layout.findViewById(R.id.record_computer_length);
                tripLengthUnits = (TextView) layout.findViewById(R.id.trip_computer_length_units);
                tripTimeText = (TextView) layout.findViewById(R.id.record_computer_time);
                tripMonitorSecondaryHalf = (LinearLayout) layout.findViewById(R.id.trip_monitor_secondary_half);
                // Returning to browse mode clears everything routingHelper drew on the map.
                this.routingHelper.clear(mapView);
                tripComputer = (RelativeLayout) layout.findViewById(R.id.trip_computer);
                ((ViewGroup.MarginLayoutParams) tripComputer.getLayoutParams()).topMargin = activity.getStatusBarHeight();
                MainActivity tripActivity = (MainActivity) getActivity();
                // The trip computer slides down into view when it is enabled; otherwise it is
                // gone.
                if (tripActivity != null && overlayMode == MapOverlayMode.DEFAULT && AppSettings.isTripComputerEnabled()) {
                    tripComputer.setVisibility(View.VISIBLE);
                    AnimationHelper.slide(tripComputer, false,
                            -tripActivity.getResources().getDimension(R.dimen.hide_buttons), 0.0F,
                            null);
                    updateTripComputer();
                } else {
                    tripComputer.setVisibility(View.GONE);
                }
                // While recording, the trip computer also shows its second half.
                if (AppSettings.isTrackRecording()) {
                    updateTripComputerExpansion();
                }
                mapSearchButton.setOnClickListener(clickListener);
                collectionsButton.setOnClickListener(clickListener);
                settingsButton.setOnClickListener(clickListener);
                locationModeButton.setOnClickListener(clickListener);
                recordTrackButton.setOnClickListener(clickListener);
                this.zoomPlusButton.setOnClickListener(clickListener);
                zoomMinusButton.setOnClickListener(clickListener);
                // A long press on the search button opens search with the "voice" argument set.
                mapSearchButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        MainActivity searchActivity = (MainActivity) MapFragment.this.getActivity();
                        if (searchActivity != null) {
                            Bundle args = new Bundle();
                            args.putBoolean("voice", true);
                            SearchFragment searchFragment = new SearchFragment();
                            searchFragment.setArguments(args);
                            searchActivity.showFragment(searchFragment);
                        }
                        return false;
                    }
                });
                // The saved tracking mode is reapplied every time the DEFAULT layout is built
                // while savedState is non-null.
                if (savedState != null) {
                    trackingMode = TrackingMode.values()[savedState.getInt(trackingModeKey)];
                }
                // The container only ever holds the layout of the current mode.
                mainUiContainer.removeAllViews();
                mainUiContainer.addView(layout);
                updateCoordinatesDisplay();
                updateZoomButtons();
                updateRecordButton();
                updateLocationMarker();
                updateDownloadButton();
                Activity buttonsActivity = getActivity();
                if (buttonsActivity != null) {
                    float dimension = buttonsActivity.getResources().getDimension(R.dimen.hide_buttons);
                    // The left set slides in from the left and the right set from the right, by
                    // the hide_buttons dimension; switchOverlayMode slides them out the same way.
                    AnimationHelper.slide(leftButtonSet, true, -dimension, 0.0F, null);
                    AnimationHelper.slide(rightButtonSet, true, dimension, 0.0F, null);
                }
                updateSearchButton();
            } else {
                // The routing branch serves both ROUTE_SET and ROUTING: the toolbar and arrow
                // background are inflated separately, and each mode adds one of them to the
                // toolbar container.
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.map_ui_routing,
                        null);
                this.routingToolbar = (RelativeLayout) layoutInflater.inflate(R.layout.routing_toolbar_buttons_set, null);
                ((RelativeLayout) this.routingToolbar.findViewById(R.id.set_routing_toolbar_buttons))
                        .setPadding(0, activity.getStatusBarHeight(), 0, 0);
                this.routingBottomBar = (RelativeLayout) layout.findViewById(R.id.routing_bottom_bar);
                // On large screens the bottom bar's height includes the status bar height.
                if (this.largeScreen) {
                    this.routingBottomBar.getLayoutParams().height = (int) activity.getResources()
                            .getDimension(R.dimen.routing_bottom_bar_large_height) + activity.getStatusBarHeight();
                }
                routingFabLayout = (CoordinatorLayout) layout.findViewById(R.id.routing_fab_layout);
                playPauseFab = (FloatingActionButton) layout.findViewById(R.id.fab_play_pause);
                this.routingArrowsBackground = (RelativeLayout) layoutInflater.inflate(R.layout.routing_toolbar_arrows_background,
                        null);
                this.routingArrowsBackground.setPadding(0, activity.getStatusBarHeight(), 0, 0);
                arrowPrimaryMonitor = (RelativeLayout) this.routingArrowsBackground.findViewById(R.id.arrow_primary_monitor);
                arrowSecondaryMonitor = (RelativeLayout) this.routingArrowsBackground.findViewById(R.id.routing_street_secondary_monitor);
                FrameLayout toolbarContainer = (FrameLayout) layout.findViewById(R.id.routing_toolbar_container);
                voiceButton = (ImageButton) this.routingBottomBar.findViewById(R.id.voice_button);
                RelativeLayout bottomFillOffset = (RelativeLayout) layout.findViewById(R.id.bottom_fill_offset);
                this.speedometerLayout = (LinearLayout) layout.findViewById(R.id.speedometer_layout);
                speedText = (TextView) this.speedometerLayout.findViewById(R.id.speed_text_view);
                speedUnitsText = (TextView) this.speedometerLayout.findViewById(R.id.speed_text_view_units);
                stopMovementFabLayout = (LinearLayout) layout.findViewById(R.id.stop_movement_fab_layout);
                FloatingActionButton stopMovementFab = (FloatingActionButton) stopMovementFabLayout.findViewById(R.id.stop_movement_fab);
                stopMovementFabText = (FrameLayout) stopMovementFabLayout.findViewById(R.id.stop_movement_fab_text);
                openFabOverlay = (FrameLayout) layout.findViewById(R.id.open_fab_overlay);
                editRouteFabText = (FrameLayout) layout.findViewById(R.id.edit_route_fab_text);
                ViewGroup.LayoutParams layoutParams = bottomFillOffset.getLayoutParams();
                RoutingHelper helper = this.routingHelper;
                RelativeLayout arrowsBackground = this.routingArrowsBackground;
                RelativeLayout toolbar = this.routingToolbar;
                FloatingActionButton fab = playPauseFab;
                boolean largeScreen = this.largeScreen;
                boolean portrait = this.portrait;
                // The helper is given the text views, arrows, progress views and FAB of the
                // freshly inflated layouts, so it must be rewired each time this branch runs.
                helper.secondaryText = (TextView) arrowsBackground.findViewById(R.id.toolbar_routing_secondary_text);
                helper.arrowImage = (ImageView) arrowsBackground.findViewById(R.id.route_arrow);
                helper.primaryText = (TextView) arrowsBackground.findViewById(R.id.toolbar_routing_primary_text);
                helper.lengthText = (TextView) layout.findViewById(R.id.tv_route_length);
                helper.arrivalTimeText = (TextView) layout.findViewById(R.id.tv_route_arrival_time);
                helper.durationText = (TextView) layout.findViewById(R.id.tv_route_duration);
                helper.progressLayout = (RelativeLayout) toolbar.findViewById(R.id.route_set_progress_bar);
                helper.fabProgress = (ProgressBar) layout.findViewById(R.id.fab_progress);
                helper.playPauseFab = fab;
                fab.b(null, true);
                helper.secondaryArrowLayout = (RelativeLayout) arrowsBackground.findViewById(R.id.secondary_arrow_layout);
                helper.secondaryArrowImage = (ImageView) arrowsBackground.findViewById(R.id.secondary_arrow);
                // The helper is initialised only once, however often the routing layouts are
                // rebuilt.
                if (!helper.initialized) {
                    helper.init(activity);
                }
                helper.largeScreen = largeScreen;
                helper.portrait = portrait;
                helper.updateViews();
                this.routingHelper.update(activity, mapView);
                updateVoiceButton();
                voiceButton.setOnClickListener(clickListener);
                stopMovementFab.setOnClickListener(clickListener);
                openFabOverlay.setOnClickListener(clickListener);
                playPauseFab.setOnClickListener(clickListener);
                voiceButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        MapFragment.this.showTtsLanguagePopup();
                        return true;
                    }
                });
                // Route setting: navigation is off, the FAB shows play, and the routing toolbar
                // with back and mode buttons is added above the map.
                if (overlayMode == MapOverlayMode.ROUTE_SET) {
                    this.routingHelper.setNavigating(false);
                    playPauseFab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.play));
                    // The bottom fill offset is sized to the toolbar plus status bar height.
                    layoutParams.height = (int) activity.getResources()
                            .getDimension(R.dimen.default_toolbar_height) + activity.getStatusBarHeight();
                    bottomFillOffset.setLayoutParams(layoutParams);
                    toolbarContainer.addView(this.routingToolbar);
                    ImageButton backButton = (ImageButton) this.routingToolbar.findViewById(R.id.routing_ui_back_button);
                    List<ImageButton> modeButtons = new ArrayList<>();
                    modeButtons.add((ImageButton) this.routingToolbar.findViewById(R.id.routing_mode_driving));
                    modeButtons.add((ImageButton) this.routingToolbar.findViewById(R.id.routing_mode_cycling));
                    modeButtons.add((ImageButton) this.routingToolbar.findViewById(R.id.routing_mode_walking));
                    modeButtons.add((ImageButton) this.routingToolbar.findViewById(R.id.routing_mode_straight));
                    int inactiveColor = ContextCompat.getColor(activity, R.color.colorPrimaryDarker);
                    int activeColor = ContextCompat.getColor(activity, R.color.accent_color);
                    // The order of modeButtons must match the stored routing_mode values: index 0
                    // is driving, 1 cycling, 2 walking and 3 straight line. The saved mode
                    // highlights its button.
                    modeButtons.get(AppSettings.getRoutingMode()).setColorFilter(activeColor);
                    // The tapped button is highlighted, its index is stored as routing_mode and
                    // the route is recalculated; for example, tapping cycling stores 1. All other
                    // buttons are dimmed.
                    View.OnClickListener modeClickListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            MainActivity modeActivity = (MainActivity) MapFragment.this.getActivity();
                            if (modeActivity != null) {
                                for (int i = 0; i < modeButtons.size(); i++) {
                                    ImageButton modeButton = modeButtons.get(i);
                                    if (view.getId() == modeButton.getId()) {
                                        modeButton.setColorFilter(activeColor);
                                        AppSettings.preferences.edit().putInt("routing_mode", i).apply();
                                        MapFragment.this.routingHelper.calculateRoute(modeActivity, MapFragment.this.mapView, false);
                                    } else {
                                        modeButton.setColorFilter(inactiveColor);
                                    }
                                }
                            }
                        }
                    };
                    for (ImageButton modeButton : modeButtons) {
                        modeButton.setOnClickListener(modeClickListener);
                    }
                    backButton.setOnClickListener(clickListener);
                    // The toolbar slides down from above the screen by its own height plus the
                    // status bar.
                    AnimationHelper.slide(this.routingToolbar, false,
                            -(activity.getResources().getDimension(R.dimen.default_toolbar_height)
                            + activity.getStatusBarHeight()), 0.0F, null);
                    // The bottom bar and FAB slide in only when coming from browse mode; coming
                    // back from navigation they are already on screen, and after a configuration
                    // change previousMode is null.
                    if (previousMode != null && previousMode != MapOverlayMode.ROUTING) {
                        RelativeLayout bottomBar;
                        boolean horizontal;
                        float from;
                        if (this.largeScreen) {
                            bottomBar = this.routingBottomBar;
                            horizontal = true;
                            from = -activity.getResources()
                                    .getDimension(R.dimen.routing_arrow_layout_width);
                        } else {
                            bottomBar = this.routingBottomBar;
                            horizontal = !this.portrait;
                            if (this.portrait) {
                                from = activity.getResources()
                                        .getDimension(R.dimen.default_toolbar_height);
                            } else {
                                from = -activity.getResources()
                                        .getDimension(R.dimen.routing_arrow_layout_width);
                            }
                        }
                        AnimationHelper.slide(bottomBar, horizontal, from, 0.0F, null);
                        routingFabLayout.setVisibility(View.VISIBLE);
                        AnimationHelper.slide(routingFabLayout, true,
                                activity.getResources().getDimension(R.dimen.fab_translation),
                                0.0F, null);
                    }
                } else {
                    // Navigation: the speedometer slides in vertically on phones in landscape and
                    // horizontally otherwise. The direction sign must mirror hideSpeedometer so it
                    // leaves the way it came.
                    MainActivity speedActivity = (MainActivity) getActivity();
                    if (speedActivity != null && this.speedometerLayout != null) {
                        this.speedometerLayout.setVisibility(View.VISIBLE);
                        LinearLayout speedometer = this.speedometerLayout;
                        boolean horizontal = this.largeScreen || this.portrait;
                        float direction = !this.largeScreen && !this.portrait ? 1 : -1;
                        AnimationHelper.slide(speedometer, horizontal,
                                speedActivity.getResources().getDimension(R.dimen.fab_translation)
                                * direction, 0.0F, null);
                    }
                    playPauseFab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pause));
                    // On large screens the bottom bar grows to its expanded height, and the end
                    // callback sets that height in the layout params. It slides in from the side
                    // only when not coming from route setting.
                    if (this.largeScreen) {
                        AnimationHelper.resizeHeight(this.routingBottomBar,
                                (int) activity.getResources()
                                .getDimension(R.dimen.routing_bottom_bar_large_height)
                                + activity.getStatusBarHeight(),
                                (int) (activity.getResources()
                                .getDimension(R.dimen.routing_bottom_bar_large_expanded)
                                + activity.getStatusBarHeight()), new AnimationHelper.OnAnimationEnd() {
                            @Override
                            public final void onAnimationEnd() {
                                MainActivity barActivity = (MainActivity) MapFragment.this.getActivity();
                                ViewGroup.LayoutParams barParams = MapFragment.this.routingBottomBar.getLayoutParams();
                                int expandedHeight = (int) barActivity.getResources()
                                        .getDimension(R.dimen.routing_bottom_bar_large_expanded);
                                barParams.height = barActivity.getStatusBarHeight() + expandedHeight;
                                MapFragment.this.routingBottomBar.requestLayout();
                            }
                        });
                        if (previousMode == null || previousMode != MapOverlayMode.ROUTE_SET) {
                            AnimationHelper.slide(this.routingBottomBar, true,
                                    -activity.getResources()
                                    .getDimension(R.dimen.routing_arrow_layout_width), 0.0F,
                                    null);
                        }
                    } else if (!this.portrait) {
                        arrowPrimaryMonitor.measure(-2, -2);
                        layoutParams.height = arrowPrimaryMonitor.getMeasuredHeight() + activity.getStatusBarHeight();
                        bottomFillOffset.setLayoutParams(layoutParams);
                    }
                    this.routingHelper.setNavigating(true);
                    this.routingHelper.update(activity, mapView);
                    // The arrow background slides down into the toolbar container, and its two
                    // monitors become visible when the slide ends.
                    toolbarContainer.addView(this.routingArrowsBackground);
                    AnimationHelper.slide(this.routingArrowsBackground, false,
                            -activity.getResources()
                            .getDimension(R.dimen.routing_arrow_layout_height), 0.0F,
                            new AnimationHelper.OnAnimationEnd() {
                        @Override
                        public final void onAnimationEnd() {
                            MapFragment.this.arrowPrimaryMonitor.setVisibility(View.VISIBLE);
                            MapFragment.this.arrowSecondaryMonitor.setVisibility(View.VISIBLE);
                        }
                    });
                    AnimationHelper.fade(arrowPrimaryMonitor, 0.0F, 1.0F, true, null);
                }
                mainUiContainer.removeAllViews();
                mainUiContainer.addView(layout);
            }
            // Both branches end here, so the style and camera always match the freshly built UI.
            applyOverlayStyle();
            updateCamera();
        }
    }

    /**
     * Releases both result sets through e() and nulls the fields, so a later subscribe starts from
     * scratch.
     */
    private void unsubscribeFromMapObjects() {
        if (bookmarkResults != null) {
            bookmarkResults.e();
            bookmarkResults = null;
        }
        if (trackResults != null) {
            trackResults.e();
            trackResults = null;
        }
    }

    /**
     * Clears any earlier subscription first, so the repeated calls from onRealmOpened, onResume
     * and the sync_mode and bookmark_style preference changes do not stack callbacks. The
     * callbacks hand each result set and its change set to mapViewHelper.
     */
    private void subscribeToMapObjects() {
        unsubscribeFromMapObjects();
        bookmarkResults = RealmProvider.getRealm().a(ModelBookmark.class).a("visible", Boolean.valueOf(true)).b();
        bookmarkResults.a(new io.realm.r() {
            @Override
            public final void a(Object o, io.realm.q changeSet) {
                ao results = (ao) o;
                MapFragment.this.mapViewHelper.onBookmarksChanged(results, changeSet);
            }
        });
        trackResults = RealmProvider.getRealm().a(ModelTrack.class).a("visible", Boolean.valueOf(true)).b();
        trackResults.a(new io.realm.r() {
            @Override
            public final void a(Object o, io.realm.q changeSet) {
                ao results = (ao) o;
                MapFragment.this.mapViewHelper.onTracksChanged(results, changeSet);
            }
        });
    }

    /**
     * Removes the balloon drawable from the map and forgets the balloon; nothing happens if none
     * is shown.
     */
    private void dismissObjectOverlay() {
        if (mapOverlay != null) {
            mapView.remove(mapOverlay.drawable);
            mapOverlay = null;
        }
    }

    /**
     * Collapses the routing FAB menu in steps: fade the dark overlay, show the pause icon, fade
     * both labels, then hide the labels and slide the stop FAB down out of view. onBackPressed
     * opens it in reverse order.
     */
    private void closeFabMenu() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && fabMenuOpen) {
            fabMenuOpen = false;
            if (openFabOverlay != null) {
                AnimationHelper.fade(openFabOverlay, 1.0F, 0.0F, false, new AnimationHelper.OnAnimationEnd() {
                    @Override
                    public final void onAnimationEnd() {
                        MapFragment.this.openFabOverlay.setVisibility(View.GONE);
                    }
                });
            }
            playPauseFab.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pause));
            if (stopMovementFabText != null) {
                AnimationHelper.fade(stopMovementFabText, 1.0F, 0.0F, true, null);
            }
            if (editRouteFabText != null) {
                AnimationHelper.fade(editRouteFabText, 1.0F, 0.0F, true, new AnimationHelper.OnAnimationEnd() {
                    @Override
                    public final void onAnimationEnd() {
                        MainActivity fabActivity = (MainActivity) MapFragment.this.getActivity();
                        if (fabActivity != null) {
                            MapFragment.this.stopMovementFabText.setVisibility(View.GONE);
                            MapFragment.this.editRouteFabText.setVisibility(View.GONE);
                            if (MapFragment.this.stopMovementFabLayout != null) {
                                AnimationHelper.slide(MapFragment.this.stopMovementFabLayout, false, 0.0F,
                                        fabActivity.getResources()
                                        .getDimension(R.dimen.mini_fab_margin_small),
                                        new AnimationHelper.OnAnimationEnd() {
                                    @Override
                                    public final void onAnimationEnd() {
                                        MapFragment.this.stopMovementFabLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The size mask comparison counts both large and extra-large screens as large.
     */
    private void updateScreenConfiguration() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            largeScreen = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
    }

    /**
     * Slides the speedometer out along the axis and direction it came in by, then hides it.
     */
    private void hideSpeedometer() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && this.speedometerLayout != null) {
            LinearLayout speedometer = this.speedometerLayout;
            boolean horizontal = largeScreen || portrait;
            float direction = largeScreen || portrait ? -1 : 1;
            AnimationHelper.slide(speedometer, horizontal, 0.0F,
                    activity.getResources().getDimension(R.dimen.fab_translation) * direction,
                    new AnimationHelper.OnAnimationEnd() {
                @Override
                public final void onAnimationEnd() {
                    MapFragment.this.speedometerLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the volume-on icon and colour when voice guidance is enabled, the muted ones
     * otherwise.
     */
    private void updateVoiceButton() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && voiceButton != null) {
            voiceButton.setImageDrawable(ContextCompat.getDrawable(activity,
                    AppSettings.isVoiceEnabled() ? R.drawable.volume_high
                    : R.drawable.volume_off));
            voiceButton.setColorFilter(ContextCompat.getColor(activity,
                    AppSettings.isVoiceEnabled() ? R.color.colorPrimaryDarker
                    : R.color.inactive_color_dark));
        }
    }

    /**
     * Fills the trip computer's speed, altitude, distance and duration. Without track stats,
     * distance and duration are formatted from NaN, and each view is skipped when the current
     * layout lacks it.
     */
    private void updateTripComputer() {
        double noValue = Double.NaN;
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            TrackStats stats = locationTracker.getTrackStats();
            Pair speed = TextFormatter.formatSpeed(resources, locationTracker.speed, false);
            if (tripSpeedText != null) {
                tripSpeedText.setText((CharSequence) speed.first);
            }
            if (tripSpeedUnits != null) {
                tripSpeedUnits.setText((CharSequence) speed.second);
            }
            Pair altitude = TextFormatter.formatAltitude(resources, locationTracker.altitude);
            if (tripHeightText != null) {
                tripHeightText.setText((CharSequence) altitude.first);
            }
            if (tripHeightUnits != null) {
                tripHeightUnits.setText((CharSequence) altitude.second);
            }
            Pair distance = TextFormatter.formatDistance(resources, stats == null ? Double.NaN : stats.distance);
            if (tripLengthText != null) {
                tripLengthText.setText((CharSequence) distance.first);
            }
            if (tripLengthUnits != null) {
                tripLengthUnits.setText((CharSequence) distance.second);
            }
            if (tripTimeText != null) {
                tripTimeText.setText(TextFormatter.formatDuration(resources, stats != null ? stats.duration : noValue, false));
            }
        }
    }

    // Stores the position of a dragged bookmark or route point.
    private void finishDragging() {
        MainActivity activity = (MainActivity) getActivity();
        // Does nothing unless a drag is active, so its calls from ACTION_UP, onStop and
        // onConfigurationChanged are harmless outside a drag.
        if (activity != null && selectedDrawable != null) {
            mapView.setUserInteractionEnabled(true);
            if (selectedObject != null) {
                Realm realm = RealmProvider.getRealm();
                ModelBookmark bookmark = (ModelBookmark) realm.a(ModelBookmark.class).a("uuid", selectedObject.valueForKey("uuid"))
                        .c();
                if (bookmark != null) {
                    // The dropped drawable position becomes the new latitude and longitude of the
                    // bookmark, written between realm.b() and realm.c().
                    MapGeoPoint point = new MapGeoPoint(selectedDrawable.getPosition());
                    realm.b();
                    bookmark.setLongitude(point.lon);
                    bookmark.setLatitude(point.lat);
                    realm.c();
                }
                // The normal target display returns after the drag moved it with showTarget.
                mapViewHelper.updateTarget(true);
                // The bookmark object is passed to bookmarksLayer.modify, and the drag state is
                // cleared only in its callback, once the drawable has been removed.
                mapViewHelper.bookmarksLayer.modify(new Object[]{selectedObject}, null, null, false, new Runnable() {
                    @Override
                    public final void run() {
                        MapFragment.this.mapView.remove(MapFragment.this.selectedDrawable);
                        MapFragment.this.selectedDrawable = null;
                        MapFragment.this.selectedObject = null;
                    }
                });
            } else if (selectedRoutePoint != null) {
                // A route point takes its marker's final position, and the route is recalculated
                // at once.
                MapGeoPoint point = new MapGeoPoint(selectedRoutePoint.marker.getPosition());
                selectedRoutePoint.routePoint.lat = point.lat;
                selectedRoutePoint.routePoint.lon = point.lon;
                selectedRoutePoint = null;
                routingHelper.calculateRoute(activity, mapView, false);
                selectedDrawable = null;
            }
        }
    }

    /**
     * The ruler is redrawn in the current unit system, with 6 instead of 4 as the second argument
     * while navigating.
     */
    private void updateScaleRuler() {
        mapView.setScaleRulerStyle(AppSettings.getUnitsSystem(), overlayMode == MapOverlayMode.ROUTING ? 6 : 4, new MapPoint(0.0, 10.0), 250.0);
    }

    /**
     * Only the first raster source counts, and it is cast to RasterTileSource.
     */
    private GLMapRasterTileSource getRasterTileSource() {
        GLMapRasterTileSource[] rasterTileSources = mapView.getRasterTileSources();
        return rasterTileSources != null && rasterTileSources.length > 0 ? (RasterTileSource) rasterTileSources[0]
                : null;
    }

    /**
     * Cycles the tracking mode: OFF goes to LOCATION, LOCATION goes to DRIVING only when a fix
     * exists, and DRIVING or a pending reset goes back to LOCATION.
     */
    private void toggleTrackingMode() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            switch (trackingMode) {
                case OFF:
                    setTrackingMode(TrackingMode.LOCATION);
                    break;
                case LOCATION:
                    if (((GalileoApp) activity.getApplication()).locationTracker.currentLocation != null) {
                        setTrackingMode(TrackingMode.DRIVING);
                    }
                    break;
                case PENDING_RESET_TO_DRIVING:
                case DRIVING:
                    setTrackingMode(TrackingMode.LOCATION);
                    break;
                default:
                    break;
            }
            // Coordinates are hidden in driving modes, so the display is refreshed after every
            // toggle.
            updateCoordinatesDisplay();
        }
    }

    /**
     * Picks the download icon: an animation while downloading, a resume icon when a download needs
     * resuming, and the plain icon otherwise. It only works while the button is visible and no
     * raster source is set.
     */
    private void updateDownloadIcon() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && downloadMapButton.getVisibility() == View.VISIBLE && getRasterTileSource() == null) {
            downloadMapIcon.setVisibility(View.VISIBLE);
            if (downloadMapInfo != null) {
                if (downloadMapInfo.getState() == GLMapInfo.State.IN_PROGRESS) {
                    downloadMapIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                            R.drawable.download_animation));
                    MainActivity animationActivity = (MainActivity) getActivity();
                    if (animationActivity != null) {
                        downloadMapIcon.setImageDrawable(ContextCompat.getDrawable(animationActivity,
                                R.drawable.download_animation));
                        ((AnimationDrawable) downloadMapIcon.getDrawable()).start();
                    }
                    return;
                }
                if (downloadMapInfo.getState() == GLMapInfo.State.NEED_RESUME) {
                    downloadMapIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                            R.drawable.resume_download));
                    return;
                }
            }
            downloadMapIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.download));
        }
    }

    /**
     * Labels the download button. A raster source gets the "go to map" text without an icon;
     * otherwise the map at the center is named with its progress or size. A map that is already
     * downloaded is treated as no map, which gives the generic download-maps label.
     */
    private void updateDownloadLabel() {
        int downloadIcon = R.drawable.download;
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && downloadMapButton.getVisibility() == View.VISIBLE) {
            if (getRasterTileSource() != null) {
                downloadMapText.setText(R.string.go_to_map);
                downloadMapIcon.setVisibility(View.GONE);
            } else {
                this.downloadMapInfo = GLMapManager.MapAtPoint(mapView.getMapCenter(new MapPoint()));
                if (this.downloadMapInfo != null && this.downloadMapInfo.getState() == GLMapInfo.State.DOWNLOADED) {
                    this.downloadMapInfo = null;
                }
                if (this.downloadMapInfo == null) {
                    downloadMapText.setText(R.string.title_download_maps);
                    downloadMapIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                            R.drawable.download));
                } else {
                    String text;
                    if (this.downloadMapInfo.getState() == GLMapInfo.State.IN_PROGRESS) {
                        // Progress is a fraction, multiplied by 100 for display, so 0.42 is shown
                        // as 42 percent.
                        text = String.format("%s (%s%%)", this.downloadMapInfo.getLocalizedName(AppSettings.getLocaleSettings()),
                                TextFormatter.formatPercent(this.downloadMapInfo.getDownloadProgress() * 100.0F));
                    } else {
                        // The size is wrapped in Unicode left-to-right embedding and
                        // pop-directional marks so it keeps its order inside right-to-left text.
                        text = String.format("%s \u202a(%s)\u202c", this.downloadMapInfo.getLocalizedName(AppSettings.getLocaleSettings()),
                                TextFormatter.formatSize(this.downloadMapInfo.getSize()));
                        downloadMapIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                                this.downloadMapInfo.getState() != GLMapInfo.State.NOT_DOWNLOADED
                                ? R.drawable.resume_download : downloadIcon));
                    }
                    downloadMapText.setText(text);
                }
            }
        }
    }

    /**
     * With no ModelTrack stored and nothing recording, a new track starts at once; otherwise
     * RecordTrackDialog opens with "isEnabled" telling it whether a recording is running.
     */
    private void startTrackRecording() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            if (RealmProvider.getRealm().a(ModelTrack.class).a().size() <= 0 && !AppSettings.isTrackRecording()) {
                locationTracker.startTrack((ModelTrack) null);
                GalileoApp.log(4, getClass().getName() + " starting new Track");
            } else {
                RecordTrackDialog dialog = new RecordTrackDialog();
                Bundle args = new Bundle();
                args.putBoolean("isEnabled", AppSettings.isTrackRecording());
                dialog.f(args);
                dialog.a(activity.d(), dialog.H);
            }
        }
    }

    /**
     * Shows the question-mark icon unless tracking is enabled, permitted and has a fix. With a
     * fix, the outer icon reflects the mode: plain for OFF, blue for LOCATION, and compass with
     * ring for both driving states.
     */
    private void updateLocationMarker() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            LocationTracker tracker = ((GalileoApp) activity.getApplication()).locationTracker;
            if (tracker.enabled && tracker.permissionGranted && tracker.currentLocation != null) {
                locationInnerQuestion.setVisibility(View.GONE);
                locationInnerIcon.setVisibility(View.VISIBLE);
                switch (trackingMode) {
                    case OFF:
                        locationInnerIcon.setImageDrawable(null);
                        locationOuterIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                                R.drawable.icon_location));
                        break;
                    case LOCATION:
                        locationInnerIcon.setImageDrawable(null);
                        locationOuterIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                                R.drawable.icon_location_blue));
                        break;
                    case PENDING_RESET_TO_DRIVING:
                    case DRIVING:
                        locationInnerIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                                R.drawable.compass));
                        locationOuterIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                                R.drawable.compass_ring_on));
                        break;
                    default:
                        break;
                }
            } else {
                locationInnerIcon.clearAnimation();
                locationInnerQuestion.setVisibility(View.VISIBLE);
                locationInnerIcon.setVisibility(View.GONE);
                locationOuterIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                        R.drawable.compass_ring_off));
            }
        }
    }

    /**
     * Shows or hides the second half of the trip computer, only in browse mode and only when the
     * computer is enabled. Compact layouts just fade that half, while the others also resize the
     * whole computer between collapsed and expanded height.
     */
    private void updateTripComputerExpansion() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && AppSettings.isTripComputerEnabled() && overlayMode == MapOverlayMode.DEFAULT) {
            if (AppSettings.isTrackRecording()) {
                // Compact means a non-large screen with the new UI, or a non-large landscape
                // screen with the old UI; the same test is repeated for collapsing below.
                if (AppSettings.useNewUi() && !largeScreen || !AppSettings.useNewUi() && !largeScreen && !portrait) {
                    tripMonitorSecondaryHalf.setVisibility(View.VISIBLE);
                    AnimationHelper.fade(tripMonitorSecondaryHalf, 0.0F, 1.0F, false, null);
                } else {
                    AnimationHelper.resizeHeight(tripComputer,
                            (int) activity.getResources()
                            .getDimension(R.dimen.collapsed_trip_monitor_height),
                            (int) activity.getResources()
                            .getDimension(R.dimen.expanded_trip_monitor_height),
                            new AnimationHelper.OnAnimationEnd() {
                        @Override
                        public final void onAnimationEnd() {
                            MapFragment.this.tripMonitorSecondaryHalf.setVisibility(View.VISIBLE);
                            AnimationHelper.fade(MapFragment.this.tripMonitorSecondaryHalf, 0.0F, 1.0F, false, null);
                        }
                    });
                }
            } else if (AppSettings.useNewUi() && !largeScreen || !AppSettings.useNewUi() && !largeScreen && !portrait) {
                AnimationHelper.fade(tripMonitorSecondaryHalf, 1.0F, 0.0F, false, new AnimationHelper.OnAnimationEnd() {
                    @Override
                    public final void onAnimationEnd() {
                        MapFragment.this.tripMonitorSecondaryHalf.setVisibility(View.GONE);
                    }
                });
            } else {
                AnimationHelper.fade(tripMonitorSecondaryHalf, 1.0F, 0.0F, false, new AnimationHelper.OnAnimationEnd() {
                    @Override
                    public final void onAnimationEnd() {
                        MainActivity collapseActivity = (MainActivity) MapFragment.this.getActivity();
                        if (collapseActivity != null) {
                            MapFragment.this.tripMonitorSecondaryHalf.setVisibility(View.GONE);
                            AnimationHelper.resizeHeight(MapFragment.this.tripComputer,
                                    (int) collapseActivity.getResources()
                                    .getDimension(R.dimen.expanded_trip_monitor_height),
                                    (int) collapseActivity.getResources()
                                    .getDimension(R.dimen.collapsed_trip_monitor_height), null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the browse layout has a record button, so other modes skip the update.
     */
    private void updateRecordButton() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && overlayMode == MapOverlayMode.DEFAULT) {
            recordTrackButton.setImageDrawable(ContextCompat.getDrawable(activity,
                    AppSettings.isTrackRecording() ? R.drawable.icon_rec_act
                    : R.drawable.icon_rec));
        }
    }

    private void updateZoomButtons() {
        // Zoom buttons show only in browse mode with the setting on; the fields come from the
        // browse layout, so this needs setupOverlayUi to have built it once.
        if (overlayMode == MapOverlayMode.DEFAULT && AppSettings.showZoomButtons()) {
            zoomPlusButton.setVisibility(View.VISIBLE);
            zoomMinusButton.setVisibility(View.VISIBLE);
        } else {
            zoomPlusButton.setVisibility(View.GONE);
            zoomMinusButton.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty current query shows the search-results icon instead of the plain search icon.
     */
    private void updateSearchButton() {
        Activity activity = getActivity();
        if (activity != null) {
            SearchManager searchManager = ((GalileoApp) activity.getApplication()).searchManager;
            mapSearchButton.setImageDrawable(ContextCompat.getDrawable(activity,
                    searchManager.query != null && searchManager.query.length() != 0 ? R.drawable.ic_icon_search_results
                    : R.drawable.ic_icon_search));
        }
    }

    /**
     * Animates the controls of the current mode away and builds the next mode in the callback of
     * one hide animation. A null from skips the animation and rebuilds at once, which is how
     * onCreateView and onConfigurationChanged use it.
     */
    public final void switchOverlayMode(MapOverlayMode from, MapOverlayMode to) {
        boolean horizontal = false;
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            if (from != null) {
                if (from == MapOverlayMode.DEFAULT) {
                    float dimension = activity.getResources().getDimension(R.dimen.hide_buttons);
                    // Leaving browse mode: the button sets slide outwards, and the new UI is built
                    // when the right set finishes; the trip computer slides up and is hidden when
                    // enabled.
                    AnimationHelper.slide(leftButtonSet, true, 0.0F, -dimension, null);
                    AnimationHelper.slide(rightButtonSet, true, 0.0F, dimension, new AnimationHelper.OnAnimationEnd() {
                        @Override
                        public final void onAnimationEnd() {
                            MapFragment.this.setupOverlayUi(to, from);
                        }
                    });
                    if (AppSettings.isTripComputerEnabled()) {
                        AnimationHelper.slide(tripComputer, false, 0.0F,
                                -activity.getResources().getDimension(R.dimen.hide_trip_monitor),
                                new AnimationHelper.OnAnimationEnd() {
                            @Override
                            public final void onAnimationEnd() {
                                MapFragment.this.tripComputer.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if (from == MapOverlayMode.ROUTE_SET) {
                    // Leaving route setting for browse mode also slides the bottom bar and FAB
                    // away; large screens and landscape phones slide sideways, with the drawer
                    // dimension negated.
                    if (to == MapOverlayMode.DEFAULT) {
                        hideRouteSetToolbar(from, to);
                        float dimension = activity.getResources()
                                .getDimension(portrait ? R.dimen.routing_bottom_drawer_large
                                : R.dimen.routing_side_drawer_large);
                        RelativeLayout bottomBar;
                        boolean bottomBarHorizontal;
                        if (largeScreen) {
                            bottomBar = this.routingBottomBar;
                            bottomBarHorizontal = true;
                            dimension = -dimension;
                        } else {
                            bottomBar = this.routingBottomBar;
                            bottomBarHorizontal = !portrait;
                            if (!portrait) {
                                dimension = -dimension;
                            }
                        }
                        AnimationHelper.slide(bottomBar, bottomBarHorizontal, 0.0F, dimension, null);
                        AnimationHelper.slide(routingFabLayout, true, 0.0F,
                                activity.getResources().getDimension(R.dimen.fab_translation),
                                new AnimationHelper.OnAnimationEnd() {
                            @Override
                            public final void onAnimationEnd() {
                                MapFragment.this.routingFabLayout.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        hideRouteSetToolbar(from, to);
                    }
                } else if (to == MapOverlayMode.ROUTE_SET) {
                    hideRoutingToolbar(from, to);
                    if (largeScreen) {
                        RelativeLayout bottomBar = this.routingBottomBar;
                        int expandedHeight = (int) activity.getResources()
                                .getDimension(R.dimen.routing_bottom_bar_large_expanded)
                                + activity.getStatusBarHeight();
                        int collapsedHeight = (int) activity.getResources()
                                .getDimension(R.dimen.routing_bottom_bar_large_height);
                        AnimationHelper.resizeHeight(bottomBar, expandedHeight, activity.getStatusBarHeight() + collapsedHeight, null);
                    }
                    hideSpeedometer();
                } else {
                    // From navigation straight to browse mode, everything routing-specific slides
                    // out: toolbar, bottom bar, FAB and speedometer.
                    hideRoutingToolbar(from, to);
                    RelativeLayout bottomBar;
                    float target;
                    if (largeScreen) {
                        bottomBar = this.routingBottomBar;
                        horizontal = true;
                        target = -activity.getResources()
                                .getDimension(R.dimen.routing_arrow_layout_width);
                    } else {
                        bottomBar = this.routingBottomBar;
                        if (!portrait) {
                            horizontal = true;
                        }
                        if (portrait) {
                            target = activity.getResources()
                                    .getDimension(R.dimen.default_toolbar_height);
                        } else {
                            target = -activity.getResources()
                                    .getDimension(R.dimen.routing_arrow_layout_width);
                        }
                    }
                    AnimationHelper.slide(bottomBar, horizontal, 0.0F, target, null);
                    AnimationHelper.slide(routingFabLayout, true, 0.0F,
                            activity.getResources().getDimension(R.dimen.fab_translation),
                            new AnimationHelper.OnAnimationEnd() {
                        @Override
                        public final void onAnimationEnd() {
                            MapFragment.this.routingFabLayout.setVisibility(View.GONE);
                        }
                    });
                    hideSpeedometer();
                }
            } else {
                setupOverlayUi(to, from);
            }
        }
    }

    /**
     * A change of mode flies to the current fix for DRIVING or LOCATION, refreshes marker, style
     * and camera, and keeps the screen on for every mode but OFF. Setting the same mode again does
     * nothing except the log line.
     */
    public final void setTrackingMode(TrackingMode trackingMode) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            if (this.trackingMode != trackingMode) {
                this.trackingMode = trackingMode;
                if (this.trackingMode == TrackingMode.DRIVING || this.trackingMode == TrackingMode.LOCATION) {
                    Location location = ((GalileoApp) activity.getApplication()).locationTracker.currentLocation;
                    if (mapView != null && location != null) {
                        mapView.flyTo(new MapGeoPoint(location.getLatitude(), location.getLongitude()), mapView.getMapZoom(), 0.0, 0.0);
                    }
                }
                updateLocationMarker();
                applyOverlayStyle();
                updateCamera();
                if (this.trackingMode != TrackingMode.OFF) {
                    // The screen-on request is made with this fragment as the key, and
                    // releaseScreenOn uses the same key.
                    activity.keepScreenOn((Object) this);
                } else {
                    activity.releaseScreenOn(this);
                }
            }
            GalileoApp.log(4, "MapFragment.setTrackingMode : " + this.trackingMode.toString());
        }
    }

    /**
     * Retries a search that could not run at the new map center and drops a persistent balloon
     * whose anchor is no longer among the results; the results are always pushed to the map.
     */
    @Override
    public final void onSearchResultsChanged(SearchManager searchManager) {
        if (this.searchAreaChanged) {
            this.searchAreaChanged = !searchManager.search(searchManager.query, mapView.getMapCenter(), false);
        }
        if (mapOverlay != null && mapOverlay.persistent && searchManager.results.indexOf(mapOverlay.anchor) < 0) {
            dismissObjectOverlay();
        }
        mapViewHelper.setSearchResults(searchManager.results);
    }

    /**
     * Requires a current fix, and without one nothing happens. Tracking is switched off and route
     * setting opens, then the helper's points are reset to START at the fix and END at the
     * destination before the route is calculated.
     */
    public final void buildRouteTo(MapPoint point) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            Location location = ((GalileoApp) activity.getApplication()).locationTracker.currentLocation;
            MapGeoPoint destination = new MapGeoPoint(point);
            if (location != null) {
                setTrackingMode(TrackingMode.OFF);
                switchOverlayMode(overlayMode, MapOverlayMode.ROUTE_SET);
                RoutingHelper helper = routingHelper;
                SelneRex routeMapView = this.mapView;
                MapGeoPoint start = new MapGeoPoint(location.getLatitude(), location.getLongitude());
                if (activity != null) {
                    if (helper.points == null) {
                        helper.points = new ArrayList<>();
                    }
                    helper.clear(routeMapView);
                    helper.points.add(new RoutingHelper.RoutePointItem(start, RoutingHelper.RoutePointType.START, activity, routeMapView));
                    helper.points.add(new RoutingHelper.RoutePointItem(destination, RoutingHelper.RoutePointType.END, activity, routeMapView));
                    helper.calculateRoute(activity, routeMapView, false);
                }
            }
        }
    }

    /**
     * Tracking is switched off right after the flight starts, so location following does not pull
     * the camera straight back.
     */
    public final void flyTo(MapPoint point, double zoom) {
        if (mapView != null) {
            mapView.flyTo(new MapGeoPoint(point), zoom, 0.0, 0.0);
            setTrackingMode(TrackingMode.OFF);
        }
    }

    /**
     * LOCATION stops following as soon as the user moves the map. Driving switches to a pending
     * state, and each new move cancels and reschedules the five-second reset, so the timer counts
     * from the last move.
     */
    final void onMapMovedByUser() {
        switch (trackingMode) {
            case LOCATION:
                setTrackingMode(TrackingMode.OFF);
                break;
            case PENDING_RESET_TO_DRIVING:
            case DRIVING:
                if (getActivity() != null) {
                    // Return to driving mode after a pause.
                    setTrackingMode(TrackingMode.PENDING_RESET_TO_DRIVING);
                    cancelTask(TrackingMode.PENDING_RESET_TO_DRIVING);
                    scheduleTask(TrackingMode.PENDING_RESET_TO_DRIVING, 5000, resetToDrivingTask);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In non-driving modes with the setting on, the map-center coordinates are shown under the
     * scale ruler with the center cross; otherwise both are hidden.
     */
    public final void updateCoordinatesDisplay() {
        if (trackingMode != TrackingMode.DRIVING && trackingMode != TrackingMode.PENDING_RESET_TO_DRIVING) {
            if (AppSettings.showCoordinates()) {
                MapGeoPoint point = new MapGeoPoint(mapView.getMapCenter(new MapPoint()));
                mapView.setScaleRulerBottomText(TextFormatter.formatCoordinates(point.lat, point.lon, mapView.getMapZoom()));
                coordinatesCross.setVisibility(View.VISIBLE);
            } else {
                mapView.setScaleRulerBottomText(null);
                coordinatesCross.setVisibility(View.GONE);
            }
        } else {
            mapView.setScaleRulerBottomText(null);
            coordinatesCross.setVisibility(View.GONE);
        }
    }

    /**
     * Realm is open again, so the target marker is refreshed and the live bookmark and track
     * results are subscribed afresh.
     */
    @Override
    public final void onRealmOpened() {
        if (mapViewHelper != null) {
            mapViewHelper.updateTarget(true);
        }
        subscribeToMapObjects();
    }

    @Override
    public final void onRealmClosed() {}

    /**
     * Asks once, guarded by the "did_ask_dl_user_map" flag, which is written before the dialog
     * appears, so dismissing it never brings it back. The map flies to the fix at zoom 8, and the
     * dialog only appears for a map not yet downloaded.
     */
    public final void askToDownloadCurrentMap() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && !AppSettings.didAskDownloadUserMap()) {
            Location location = ((GalileoApp) activity.getApplication()).locationTracker.currentLocation;
            if (location != null && GLMapManager.getMaps().length != 0) {
                AppSettings.preferences.edit().putBoolean("did_ask_dl_user_map", true).apply();
                MapPoint point = MapPoint.CreateFromGeoCoordinates(location.getLatitude(), location.getLongitude());
                GLMapInfo mapInfo = GLMapManager.MapAtPoint(point);
                flyTo(point, 8.0);
                if (mapInfo != null && mapInfo.getState() == GLMapInfo.State.NOT_DOWNLOADED) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(String.format(activity.getResources()
                            .getString(R.string.warning_download_map),
                            mapInfo.getLocalizedName(mapView.getLocaleSettings()))).setCancelable(true)
                            .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            MainActivity dialogActivity = (MainActivity) MapFragment.this.getActivity();
                            if (dialogActivity != null) {
                                Utils.downloadMap(mapInfo, dialogActivity, AppSettings.getMapsPath(dialogActivity));
                            }
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                        }
                    }).create();
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Handles a new fix. While navigating it logs the fix, advances routing, updates the
     * speedometer, checks arrival and speaks pending instructions; otherwise it moves the location
     * marker and trip computer. Both paths end in updateCamera.
     */
    public final void onLocationUpdated() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            GalileoApp application = (GalileoApp) activity.getApplication();
            Location location = application.locationTracker.currentLocation;
            if (location != null) {
                if (AppSettings.preferences.getBoolean("five_days_Alert", false) && !AppSettings.didAskDownloadUserMap()) {
                    // The download question is only asked once the "five_days_Alert" flag is set.
                    askToDownloadCurrentMap();
                }
                MapPoint.CreateFromGeoCoordinates(location.getLatitude(), location.getLongitude());
                switch (overlayMode) {
                    case ROUTING:
                        {
                            if (location.hasBearing()) {
                                MapViewHelper.CurrentLocationStyle style = MapViewHelper.CurrentLocationStyle.Move;
                            } else {
                                MapViewHelper.CurrentLocationStyle style = MapViewHelper.CurrentLocationStyle.Stop;
                            }
                            location.getBearing();
                            // Each fix is logged as one comma-separated line: time, latitude and
                            // longitude with 10 decimals, then altitude, speed, bearing and
                            // accuracy, with NaN for missing values. Locale.US keeps the decimal
                            // point regardless of the device language.
                            application.routeLogger.logLocation(String.format(Locale.US, ",%s,%.10f,%.10f,%f,%f,%f,%f\n",
                                    Common.formatISO8601Time(location.getTime()), Double.valueOf(location.getLatitude()),
                                    Double.valueOf(location.getLongitude()),
                                    Double.valueOf(location.hasAltitude() ? location.getAltitude() : Double.NaN),
                                    Double.valueOf(location.hasSpeed() ? location.getSpeed() : Double.NaN),
                                    Float.valueOf(location.hasBearing() ? location.getBearing() : Float.NaN),
                                    Float.valueOf(location.hasAccuracy() ? location.getAccuracy() : Float.NaN)));
                            routingHelper.update(activity, mapView);
                            // The marker uses the position and bearing computed by routingHelper
                            // rather than the raw fix.
                            mapViewHelper.setCurrentLocation(MapViewHelper.CurrentLocationStyle.Move, routingHelper.currentPosition,
                                    location.getAccuracy(), routingHelper.currentBearing);
                            MainActivity speedActivity = (MainActivity) getActivity();
                            if (speedActivity != null) {
                                double speed = ((GalileoApp) speedActivity.getApplication()).locationTracker.speed;
                                Pair pair = TextFormatter.formatSpeed(speedActivity.getResources(), speed, true);
                                speedText.setText((CharSequence) pair.first);
                                speedUnitsText.setText((CharSequence) pair.second);
                            }
                            // Arrived: close to the end and not moving.
                            if (routingHelper.remainingDistance < 50.0 && application.locationTracker.speed == 0.0) {
                                // finishNavigation is called once per trip, and the break skips
                                // the instruction handling, though updateCamera still runs.
                                if (!arrivalHandled) {
                                    arrivalHandled = true;
                                    activity.finishNavigation();
                                }
                                break;
                            }
                            if (routingHelper.routeState == 3 && routingHelper.deviationPoint != null) {
                                mapViewHelper.showTarget(routingHelper.deviationPoint, true);
                            }
                            // The pending instruction is taken and cleared in one step, so each
                            // instruction is spoken and shown only once.
                            RoutingHelper helper = routingHelper;
                            String instruction = helper.pendingInstruction;
                            helper.pendingInstruction = null;
                            if (instruction != null && instruction.length() != 0) {
                                // Speech needs an engine and the voice setting; audio focus is
                                // requested first when an audio manager exists, and each spoken
                                // instruction logs a "Speak" event with the TTS locale.
                                if (activity.textToSpeech != null && AppSettings.isVoiceEnabled()) {
                                    if (activity.audioManager != null) {
                                        activity.audioManager.requestAudioFocus(activity.audioFocusListener, 3, 3);
                                    }
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("utteranceId", "theUtId");
                                    activity.textToSpeech.speak(instruction, 1, params);
                                    Map<String, String> eventParams = new HashMap<>();
                                    eventParams.put("lang", AppSettings.localeFromString(AppSettings.getTtsLocale()).toString());
                                    ((GalileoApp) activity.getApplication()).logEvent("Speak", eventParams);
                                }
                                // The instruction is also shown as a toast, whether or not it was
                                // spoken.
                                Toast.makeText(activity, instruction, Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                    default:
                        {
                            MapViewHelper.CurrentLocationStyle style = MapViewHelper.CurrentLocationStyle.Invisible;
                            location.getBearing();
                            // Outside navigation the marker is drawn at the raw fix, in the moving
                            // style when the fix has a bearing and the stopped style otherwise.
                            mapViewHelper.setCurrentLocation(location.hasBearing() ? MapViewHelper.CurrentLocationStyle.Move
                                    : MapViewHelper.CurrentLocationStyle.Stop,
                                    MapPoint.CreateFromGeoCoordinates(location.getLatitude(), location.getLongitude()),
                                    location.getAccuracy(), location.getBearing());
                            updateLocationMarker();
                            if (AppSettings.isTripComputerEnabled()) {
                                updateTripComputer();
                            }
                            break;
                        }
                }
                updateCamera();
            }
        }
    }

    /**
     * Ignored while any AnimationHelper animation runs. Otherwise it closes the TTS popup first;
     * in browse mode it finishes the activity; during navigation it toggles the FAB menu; in route
     * setting it stops tracking and returns to browse mode.
     */
    @Override
    public final void onBackPressed() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && !AnimationHelper.isAnimating) {
            if (ttsPopup != null && ttsPopup.isShowing()) {
                ttsPopup.dismiss();
            } else if (overlayMode == MapOverlayMode.DEFAULT) {
                activity.finish();
            } else if (overlayMode == MapOverlayMode.ROUTING) {
                if (fabMenuOpen) {
                    closeFabMenu();
                } else {
                    MainActivity fabActivity = (MainActivity) getActivity();
                    if (fabActivity != null && !fabMenuOpen) {
                        fabMenuOpen = true;
                        if (openFabOverlay != null) {
                            openFabOverlay.setVisibility(View.VISIBLE);
                            AnimationHelper.fade(openFabOverlay, 0.0F, 1.0F, false, null);
                        }
                        playPauseFab.setImageDrawable(ContextCompat.getDrawable(fabActivity,
                                R.drawable.pencil));
                        if (stopMovementFabLayout != null) {
                            stopMovementFabLayout.setVisibility(View.VISIBLE);
                            AnimationHelper.slide(stopMovementFabLayout, false,
                                    fabActivity.getResources()
                                    .getDimension(R.dimen.mini_fab_margin_small), 0.0F,
                                    new AnimationHelper.OnAnimationEnd() {
                                @Override
                                public final void onAnimationEnd() {
                                    if (MapFragment.this.stopMovementFabText != null) {
                                        MapFragment.this.stopMovementFabText.setVisibility(View.VISIBLE);
                                        AnimationHelper.fade(MapFragment.this.stopMovementFabText, 0.0F, 1.0F, true, null);
                                    }
                                    if (MapFragment.this.editRouteFabText != null) {
                                        MapFragment.this.editRouteFabText.setVisibility(View.VISIBLE);
                                        AnimationHelper.fade(MapFragment.this.editRouteFabText, 0.0F, 1.0F, true, null);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                setTrackingMode(TrackingMode.OFF);
                switchOverlayMode(overlayMode, MapOverlayMode.DEFAULT);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Request code 1 turns following on with LOCATION when the result is OK, and off otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1:
                setTrackingMode(resultCode == Activity.RESULT_OK ? TrackingMode.LOCATION : TrackingMode.OFF);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the current overlay without animation for the new orientation or size, closes the
     * popup menu, ends any drag and collapses the FAB menu during navigation.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateScreenConfiguration();
        switchOverlayMode(null, overlayMode);
        if (popupMenu != null) {
            popupMenu.popupWindow.dismiss();
            popupMenu = null;
        }
        finishDragging();
        if (overlayMode == MapOverlayMode.ROUTING && playPauseFab != null) {
            closeFabMenu();
        }
    }

    /**
     * Reruns the last stored search query around the saved map center and creates the two gesture
     * detectors that onTouch needs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            SearchManager searchManager = ((GalileoApp) activity.getApplication()).searchManager;
            String lastQuery = AppSettings.preferences.getString("last_search_query", null);
            if (lastQuery != null) {
                searchManager.search(lastQuery, AppSettings.getMapCenter(), false);
            }
            gestureDetector = new GestureDetector(activity, gestureListener);
            scaleDetector = new ScaleGestureDetector(activity, scaleListener);
            locationTracker = ((GalileoApp) activity.getApplication()).locationTracker;
        }
    }

    /**
     * Inflates the map layout, restores the saved map center and zoom, wires the map callbacks and
     * the download button, and builds the browse UI without animation. Without an activity it
     * returns the bare inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Trace trace = FirebasePerformance.startTrace("MapFragment onCreateView()");
        // The instance is retained across activity recreation, and the first inflater is kept for
        // all later inflations.
        setRetainInstance(true);
        savedState = bundle;
        if (this.layoutInflater == null) {
            this.layoutInflater = inflater;
        }
        this.rootView = this.layoutInflater.inflate(R.layout.fragment_map, null);
        MainActivity activity = (MainActivity) getActivity();
        View view;
        if (activity == null) {
            view = this.rootView;
            trace.stop();
        } else {
            updateScreenConfiguration();
            mainUiContainer = (FrameLayout) this.rootView.findViewById(R.id.main_ui_container);
            downloadMapButton = (LinearLayout) this.rootView.findViewById(R.id.button_dl_map);
            downloadMapIcon = (ImageView) downloadMapButton.findViewById(R.id.dl_map_icon);
            downloadMapText = (TextView) downloadMapButton.findViewById(R.id.dl_map_text);
            mapView = (SelneRex) this.rootView.findViewById(R.id.mapView);
            mapViewHelper = new MapViewHelper(activity, mapView);
            // Report OpenGL capabilities.
            String extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
            // glGetString can return null, so each attribute is only added when a string came
            // back, and the event is logged either way.
            CustomEvent glInfoEvent = new CustomEvent("OpenGLInfo");
            if (extensions != null) {
                if (extensions.contains("OES_element_index_uint")) {
                    glInfoEvent.putCustomAttribute("OES_element_index_uint", "true");
                } else {
                    glInfoEvent.putCustomAttribute("OES_element_index_uint", "false");
                }
            }
            String glVersion = GLES10.glGetString(GLES10.GL_VERSION);
            if (glVersion != null) {
                glInfoEvent.putCustomAttribute("GLVersion", glVersion);
            }
            Answers.getInstance().logCustom(glInfoEvent);
            mapView.setMapCenter(AppSettings.getMapCenter());
            // Zoom is stored as the raw bits of a double in a long preference; the default is 2.5
            // when none is saved.
            mapView.setMapZoom(Double.longBitsToDouble(AppSettings.preferences.getLong("map_zoom", Double.doubleToLongBits(2.5))));
            mapView.setCenterTileStateChangedCallback(new Runnable() {
                @Override
                public final void run() {
                    MapFragment.this.updateDownloadButton();
                }
            });
            // After each map move the download label and icon, the coordinates display and, when a
            // search has results, the search around the new center are refreshed.
            mapView.setMapDidMoveCallback(new Runnable() {
                @Override
                public final void run() {
                    MainActivity moveActivity = (MainActivity) MapFragment.this.getActivity();
                    if (moveActivity != null) {
                        MapFragment.this.updateDownloadLabel();
                        MapFragment.this.updateDownloadIcon();
                        MapFragment.this.updateCoordinatesDisplay();
                        SearchManager searchManager = ((GalileoApp) moveActivity.getApplication()).searchManager;
                        if (searchManager.results != searchManager.noResults) {
                            MapFragment.this.updateSearchResults(false);
                        }
                    }
                }
            });
            mapView.setOnTouchListener(this);
            // Needs a connection. MBTILES and BIG_PLANET raster sources zoom to their bounding
            // box; without a raster source the known missing map is downloaded, or the map list
            // opens when there is none; any other raster type does nothing. The icon is refreshed
            // in every case.
            downloadMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MainActivity clickActivity = (MainActivity) MapFragment.this.getActivity();
                    if (clickActivity != null) {
                        if (Utils.isOnline(clickActivity)) {
                            GLMapRasterTileSource[] rasterTileSources = MapFragment.this.mapView.getRasterTileSources();
                            RasterTileSource source;
                            if (rasterTileSources != null && rasterTileSources.length > 0) {
                                source = (RasterTileSource) rasterTileSources[0];
                            } else {
                                source = null;
                            }
                            if (source != null && (source.type == RasterTileSource.Type.MBTILES
                                    || source.type == RasterTileSource.Type.BIG_PLANET)) {
                                GLMapBBox box = source.getBBox();
                                if (box != null) {
                                    MapFragment.this.mapViewHelper.zoomToBBox(MapFragment.this.mapView, box, true);
                                }
                            } else if (source == null) {
                                if (MapFragment.this.downloadMapInfo == null) {
                                    clickActivity.showFragment(new DownloadMapsFragment());
                                } else {
                                    Utils.downloadMap(MapFragment.this.downloadMapInfo, clickActivity, AppSettings.getMapsPath(clickActivity));
                                    MapFragment.this.updateDownloadLabel();
                                }
                            }
                        } else {
                            Toast.makeText(clickActivity,
                                    clickActivity.getResources()
                                    .getString(R.string.check_your_internet_connection), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        MapFragment.this.updateDownloadIcon();
                        GalileoApp.log(4, "MapFragment.downloadMapButton.onClick");
                    }
                }
            });
            // The initial UI is built without a previous mode, so no hide animation runs.
            switchOverlayMode(null, MapOverlayMode.DEFAULT);
            view = this.rootView;
            trace.stop();
        }
        return view;
    }

    /**
     * Only wraps the default teardown in a performance trace.
     */
    @Override
    public void onDestroy() {
        Trace trace = FirebasePerformance.startTrace("MapFragment onDestroy()");
        super.onDestroy();
        trace.stop();
    }

    /**
     * The map helper is destroyed together with the fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapViewHelper != null) {
            mapViewHelper.destroy();
        }
    }

    /**
     * Each download progress report updates the percentage in the button label.
     */
    @Override
    public void onDownloadProgress(GLMapInfo info) {
        updateDownloadLabel();
    }

    /**
     * A finished download makes the map view reload its tiles so the new map appears.
     */
    @Override
    public void onFinishDownloading(GLMapInfo info) {
        mapView.reloadTiles();
    }

    /**
     * Undoes the registrations made in onResume: popup, ruler, Realm results, map-manager,
     * preference, search and Realm listeners, the helper's watched results and the sensor.
     */
    @Override
    public void onPause() {
        Trace trace = FirebasePerformance.startTrace("MapFragment onPause()");
        super.onPause();
        if (popupMenu != null) {
            popupMenu.popupWindow.dismiss();
            popupMenu = null;
        }
        if (pinchGesture != null) {
            pinchGesture.remove(mapView);
            pinchGesture = null;
        }
        unsubscribeFromMapObjects();
        GLMapManager.removeStateListener(this);
        AppSettings.preferences.unregisterOnSharedPreferenceChangeListener(this);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            ((GalileoApp) activity.getApplication()).searchManager.removeListener(this);
        }
        if (this.mapViewHelper != null) {
            MapViewHelper helper = this.mapViewHelper;
            // The helper's watched results lose all change listeners and are forgotten, so no
            // callback reaches the helper while paused.
            if (helper.watchedResults != null) {
                helper.watchedResults.removeAllChangeListeners();
                helper.watchedResults = null;
            }
        }
        RealmProvider.removeListener(this);
        updateSensorListener(true);
        trace.stop();
    }

    /**
     * Registers the Realm, map-manager, preference and search listeners, refreshes downloaded maps
     * and all buttons, reapplies the tracking mode, and then processes the last fix.
     */
    @Override
    public void onResume() {
        Trace trace = FirebasePerformance.startTrace("MapFragment onResume()");
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            trace.stop();
        } else {
            RealmProvider.addListener(this);
            String mapsPath = AppSettings.getMapsPath(activity);
            // The downloaded-map scan gets null as its folder list when the maps path is "auto",
            // and the single configured folder otherwise.
            GLMapManager.updateDownloadedMaps(activity,
                    mapsPath.equals("auto") ? null : Collections.singletonList(new File(mapsPath)));
            downloadMapButton.invalidate();
            GLMapManager.addStateListener(this);
            subscribeToMapObjects();
            updateDownloadLabel();
            updateDownloadIcon();
            // An empty map list triggers a fetch of the list.
            if (GLMapManager.getMaps().length == 0) {
                GLMapManager.updateMapList(activity, null);
            }
            setTrackingMode(trackingMode);
            AppSettings.preferences.registerOnSharedPreferenceChangeListener(this);
            updateZoomButtons();
            updateCoordinatesDisplay();
            updateRecordButton();
            updateScaleRuler();
            ((GalileoApp) activity.getApplication()).searchManager.addListener(this);
            updateSearchResults(true);
            updateSensorListener(false);
            onLocationUpdated();
            trace.stop();
        }
    }

    /**
     * Only the tracking mode is saved, as its ordinal under trackingModeKey.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putInt(trackingModeKey, trackingMode.ordinal());
        }
    }

    /**
     * Sensor readings only matter in DRIVING at zero speed; a pending reset or any movement
     * ignores them.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (trackingMode == TrackingMode.DRIVING && locationTracker.speed == 0.0) {
            sensorHeading = event.values[0];
            updateCamera();
        }
    }

    /**
     * Reacts only to the listed preference keys and ignores all others.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        switch (key) {
            // A change in recording expands or collapses the trip computer and switches the record
            // icon.
            case "track_recording_enabled":
                if (AppSettings.isTripComputerEnabled()) {
                    updateTripComputerExpansion();
                }
                updateRecordButton();
                break;
            case "units_system":
                updateScaleRuler();
                break;
            // Sync mode and bookmark style changes resubscribe the map objects so the map is
            // redrawn from fresh results.
            case "sync_mode":
                subscribeToMapObjects();
                break;
            // A new TTS locale is applied to the speech engine right away when one exists.
            case "tts_locale":
                {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null && activity.textToSpeech != null) {
                        activity.textToSpeech.setLanguage(AppSettings.localeFromString(AppSettings.getTtsLocale()));
                    }
                    break;
                }
            case "bookmark_style":
                subscribeToMapObjects();
                break;
            default:
                break;
        }
    }

    /**
     * A started download switches the label to show progress.
     */
    @Override
    public void onStartDownloading(GLMapInfo info) {
        updateDownloadLabel();
    }

    /**
     * Any map state change relabels the download button.
     */
    @Override
    public void onStateChanged(GLMapInfo info) {
        updateDownloadLabel();
    }

    /**
     * Saves the map center and the zoom, as double bits, so onCreateView can restore them, and
     * ends any drag in progress.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppSettings.setMapCenter(mapView.getMapCenter(new MapPoint()));
        double mapZoom = mapView.getMapZoom();
        AppSettings.preferences.edit().putLong("map_zoom", Double.doubleToLongBits(mapZoom)).apply();
        finishDragging();
    }

    /**
     * Feeds every event to both detectors, then tracks finger positions by pointer id for the
     * two-finger ruler and moves a dragged drawable. It always returns true, so the map view gets
     * no other touch handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts a fresh pointer map holding the first finger.
                touchPoints = new SparseArray<>();
                touchPoints.put(event.getPointerId(0), new MapPoint(event.getX(0), event.getY(0)));
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger ends any drag and forgets the pointers.
                finishDragging();
                touchPoints = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchPoints != null) {
                    // Known pointers are updated in place and unknown ones are added.
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        MapPoint point = touchPoints.get(event.getPointerId(i));
                        if (point == null) {
                            touchPoints.put(event.getPointerId(i), new MapPoint(event.getX(i), event.getY(i)));
                        } else {
                            point.x = event.getX(i);
                            point.y = event.getY(i);
                        }
                    }
                    Activity activity = getActivity();
                    if (pinchGesture != null && activity != null) {
                        // Once the ruler exists, it follows the two fingers and is removed as soon
                        // as the count differs from two.
                        if (touchPoints.size() == 2) {
                            pinchGesture.update(mapView, activity.getResources(), touchPoints.valueAt(0), touchPoints.valueAt(1));
                        } else {
                            pinchGesture.remove(mapView);
                            pinchGesture = null;
                        }
                    }
                }
                if (selectedDrawable != null) {
                    // Drag the selected bookmark or route point.
                    MapPoint point = mapView.convertDisplayToInternal(new MapPoint(event.getX(), event.getY()));
                    selectedDrawable.setPosition(point);
                    // Dragging the target bookmark moves the target marker with it.
                    if (selectedObject != null && selectedObject.valueForKey("uuid").equals(AppSettings.getTargetBookmarkUuid())) {
                        mapViewHelper.showTarget(point, true);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (touchPoints != null) {
                    int actionIndex = event.getActionIndex();
                    touchPoints.put(event.getPointerId(actionIndex),
                            new MapPoint(event.getX(actionIndex), event.getY(actionIndex)));
                    // Reaching exactly two fingers schedules the ruler after one second, with
                    // pinchZoomTask as both key and task.
                    if (touchPoints.size() == 2) {
                        scheduleTask(pinchZoomTask, 1000, pinchZoomTask);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchPoints != null) {
                    int actionIndex = event.getActionIndex();
                    touchPoints.remove(event.getPointerId(actionIndex));
                }
                break;
            default:
                break;
        }
        // Any state other than exactly two fingers cancels a pending ruler, so a quick pinch never
        // shows it.
        if (touchPoints == null || touchPoints.size() != 2) {
            cancelTask(pinchZoomTask);
        }
        return true;
    }

    /**
     * Lists the codes of the available TTS languages and marks the current one. A tap stores the
     * chosen code as the TTS locale and closes the popup.
     */
    private final class TtsLanguageAdapter extends RecyclerView.Adapter {
        List<String> languages = new ArrayList<>();

        TtsLanguageAdapter(MainActivity activity) {
            for (Utils.TtsLanguage language : Utils.getTtsLanguages(activity, true)) {
                languages.add(language.code);
            }
        }

        @Override
        public final int getItemCount() {
            return languages.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return new LanguageViewHolder(LayoutInflater.from(MapFragment.this.getActivity())
                    .inflate(R.layout.item_tts_language, group, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
            String language = languages.get(position);
            // The display name comes from the ttsLanguageNames table, and the checkmark shows only
            // for the current locale.
            languageHolder.title.setText(Utils.ttsLanguageNames.get(language));
            languageHolder.checkmark.setVisibility(AppSettings.getTtsLocale().equals(language) ? View.VISIBLE : View.GONE);
        }

        final class LanguageViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private ImageView checkmark;

            LanguageViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.popup_title);
                checkmark = (ImageView) view.findViewById(R.id.tts_checkmark);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The adapter position is range-checked because it can be outside the
                        // list, for example while the holder is being rebound.
                        int position = LanguageViewHolder.this.getAdapterPosition();
                        if (position >= 0 && position < TtsLanguageAdapter.this.languages.size()) {
                            AppSettings.setTtsLocale(TtsLanguageAdapter.this.languages.get(position));
                            MapFragment.this.ttsPopup.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * State of the one balloon shown over a map object. The anchor identifies the object for
     * toggling and search-result checks, offsetY feeds the tap hit test, persistent allows removal
     * when search results drop the anchor, and onTap runs when the balloon is tapped.
     */
    private static final class MapOverlayPin {
        Object anchor;
        GLMapDrawable drawable;
        int offsetY;
        boolean persistent;
        Runnable onTap;
    }

    /**
     * Which control layout is shown: DEFAULT for browsing, ROUTE_SET for editing a route, ROUTING
     * for turn-by-turn navigation.
     */
    public enum MapOverlayMode {
        DEFAULT,
        ROUTE_SET,
        ROUTING
    }

    /**
     * How the camera follows the user. OFF does not follow, LOCATION centres north up, DRIVING
     * centres and rotates, and PENDING_RESET_TO_DRIVING is the five-second pause after a manual
     * move. The ordinal is what gets saved, so the constant order matters.
     */
    public enum TrackingMode {
        OFF,
        LOCATION,
        DRIVING,
        PENDING_RESET_TO_DRIVING
    }
}
