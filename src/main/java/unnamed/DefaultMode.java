/*
 * Runs the map's default browsing mode and keeps a shared TrackingState, whose Compose-observable
 * fields (tracking mode, bearing, speed, altitude, trip figures, flags) feed the bottom sheet
 * drawn by OVERLAY_UI. The tracking mode is held both in TrackingState.mode and under
 * "trackingMode" in the fragment's saved Bundle, and setTrackingMode writes the two together
 * before it refreshes the bottom text, the controls, the compass listener and the camera.
 * Location, recording and map download events arrive through onEvent. Event 4 is the main path: it
 * updates the trip stats and then turns or recenters the map according to the mode.
 * attachComposeView restores the saved mode and builds the UI, and attach registers the settings
 * and compass listeners. detach and onDetach remove those listeners, cancel pending work and clear
 * the per-attach state.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.TrackStats;

import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapGesturesDetector;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapMarkerLayer;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapGeoPoint;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Map mode used while the user browses the map; it also acts as the source of the renderer for
 * code that holds a MapRendererHolder.
 */
public final class DefaultMode extends MapMode implements MapRendererHolder {
 /**
  * The single property reference, at index 0, that is passed as the key whenever crossViewHolder
  * is written.
  */
 public static final KProperty[] PROPERTIES =
      new KProperty[]{
        new MutablePropertyReference1Impl(
            DefaultMode.class, "crossView", "getCrossView()Lglobus/glmap/GLMapImage;", 0)
      };

  /**
   * One static instance shared by every DefaultMode; it draws the bottom sheet from whichever
   * TrackingState is passed to it.
   */
  public static final RouteOverlayUi OVERLAY_UI = new RouteOverlayUi(13);

  /**
   * The icon menu opened by a long press. Before a new one is shown the old one is dismissed, so
   * at most one is open; a map move or detach also dismisses it and sets the field to null.
   */
  public IconPopup popupMenu;

  /**
   * Cached elevation for the point (elevationLat, elevationLon); updateBottomText shows it only
   * when that point equals the map center exactly.
   */
  public float elevation;

  /**
   * Set before an elevation request is sent, so updateBottomText sends no further request while it
   * stays true.
   */
  public boolean elevationRequested;

  public final DrawObjectDelegate crossViewHolder;

  public final TrackingState trackingState;

  /**
   * NaN at start. Because NaN never equals any value, the first center comparison in
   * updateBottomText always misses and an elevation request is sent.
   */
  public double elevationLat;

  public double elevationLon;

  /**
   * A 100 ms debouncer around ModeRunnable(this, 0). detach cancels its queued run on the app's
   * main handler.
   */
  public final Debouncer debouncer;

  /**
   * isForegroundMode sets the starting value of trackingState.locked; onMapMoved later sets it to
   * true and onDetach sets it to false.
   */
  public DefaultMode(MainActivity activity, MapBaseFragment frag, boolean isForegroundMode) {
    super(activity, frag);
    this.crossViewHolder = new DrawObjectDelegate();
    this.trackingState = new TrackingState(this);
    this.elevationLat = Double.NaN;
    this.elevationLon = Double.NaN;
    this.debouncer = new Debouncer(100L, new ModeRunnable(this, 0));
    trackingState.locked.setValue(isForegroundMode);
  }

  /**
   * Copies speed, altitude, recorded distance and duration into TrackingState, but only while the
   * trip computer setting is on and the host is a MainActivity. NaN stands for any value that is
   * not known.
   */
  public final void updateTripStats() {
    AppSettings appSettings = AppSettings.INSTANCE;
    if (!AppSettings.getBoolean(AppSettings.showTripComputer, appSettings, AppSettings.settingDescriptors[71])) {
      return;
    }
    FragmentActivity parent = this.fragment.requireActivity();
    MainActivity context = parent instanceof MainActivity ? (MainActivity) parent : null;
    if (context == null) {
      return;
    }

    Application app = context.getApplication();
    LocationHolder user = ((GalileoApp) app).locationService().lastLocation;

    // With no last location the speed becomes NaN, and the bottom sheet reads that as no value.
    double speed = user != null ? user.speed : Double.NaN;

    TrackingState state = this.trackingState;
    state.speed.setDoubleValue(speed);

    double alt = user != null ? user.altitude : Double.NaN;
    // The check is false for NaN and for both infinities. When user is null, alt is already NaN;
    // that case still takes this branch, which stores NaN, and so never dereferences the null
    // holder below.
    if (Math.abs(alt) <= Double.MAX_VALUE || user == null) {
      state.hasAltitude.setValue(Boolean.TRUE);
      state.altitude.setDoubleValue(alt);
    } else {
      // no altitude from the fix: ask the map data for the elevation
      Location nativeLocation = user.location;
      // Only reached with a known fix whose altitude is not finite. The map data is asked for the
      // elevation asynchronously and the answer goes to ElevationAnswer; altitude is left
      // unchanged here.
      GLMapManager.ElevationAtPointAsync(
          nativeLocation.getLatitude(),
          nativeLocation.getLongitude(),
          new ElevationAnswer(this, null, 28));
    }

    Application app2 = context.getApplication();
    TrackStats stats = ((GalileoApp) app2).trackRecorder().currentStats();
    // Without current recording stats, both the distance and the duration become NaN.
    double dist = stats != null ? stats.getDistance() : Double.NaN;
    state.distance.setDoubleValue(dist);

    double dur = stats != null ? stats.getDuration() : Double.NaN;
    state.duration.setDoubleValue(dur);
  }

  @Override
  public final SelneRexRenderer getRenderer() {
    MapOverlayManager controller = this.fragment.mapController;
    if (controller != null) {
      return controller.renderer;
    }
    return null;
  }

  public final GLMapImage getCrossView() {
    // Reads the delegate's stored value directly, without going through PROPERTIES.
    return (GLMapImage) this.crossViewHolder.value;
  }

  @Override
  public final void attachComposeView() {
    // The cross image is dropped here, so the updateControls call made inside setTrackingMode
    // creates a fresh one if the settings ask for it.
    this.crossViewHolder.setValue(this, PROPERTIES[0], null);
    updateTripStats();
    updateRecordingState();
    updateStatusFlags();
    MapBaseFragment mapFragment = this.fragment;
    Bundle bundle = mapFragment.savedState;
    // A missing key yields 0. With mode 0, setTrackingMode removes the key again, so the Bundle
    // stays without it. Passing false skips the animation flag that user-started changes use.
    setTrackingMode(bundle.getInt("trackingMode", 0), false);
    FragmentActivity activity = mapFragment.requireActivity();
    MainActivity context = activity instanceof MainActivity ? (MainActivity) activity : null;
    if (context == null) {
      return;
    }
    this.composeView = new ComposeView(context);
    ComposeView view = this.composeView;
    // The composition is disposed when the view tree's lifecycle is destroyed, not when the view
    // is detached from its window.
    view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
    // The lambda reads trackingState fields that are Compose state, so changing them later redraws
    // the bottom sheet without rebuilding the view.
    view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1721394815, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
      OVERLAY_UI.drawBottomSheet(trackingState, composer, 0);
      return Unit.INSTANCE;
    }));
  }

  @Override
  public final void onBackPressed() {
    MapBaseFragment mapFragment = this.fragment;
    SlidingDetailsView detailsView = mapFragment.detailsPanel;
    if (detailsView != null) {
      int i = SlidingDetailsView.NONE;
      if (detailsView.closeDetails(true, null)) {
        return;
      }
    }
    FragmentActivity host = mapFragment.requireActivity();
    Activity activity = host instanceof MainActivity ? (MainActivity) host : null;
    if (activity == null) {
      return;
    }
    activity.finish();
  }

  @Override
  public final void onCompassOffset(float compassDeg) {
    MapOverlayManager controller = this.fragment.mapController;
    if (controller == null) {
      return;
    }
    TrackingState state = this.trackingState;
    // Compass updates turn the map only in mode 3. The display rotation is added before the
    // angle is applied and stored.
    if (state.mode.getIntValue() == 3) {
      float deg = compassDeg + controller.getScreenRotation();
      controller.renderer.animate(new AngleAnimation(deg, 0, controller));
      state.bearing.setFloatValue(deg);
    }
  }

  @Override
  public final void detach() {
    // The mode is marked detached before teardown, so callbacks that check it stop acting first.
    this.detached = true;
    // The popup is dismissed before the host lookup, so it is closed even when the host is not a
    // BaseMapActivity.
    PopupWindow menu = this.popupMenu;
    if (menu != null) {
      menu.dismiss();
    }
    this.popupMenu = null;

    // Drops every settings listener that attach registered with this object as owner.
    AppSettings.removeListeners(this);

    FragmentActivity parent = this.fragment.requireActivity();
    BaseMapActivity context = parent instanceof BaseMapActivity ? (BaseMapActivity) parent : null;
    GalileoApp app = null;
    if (context != null) {
      Application application = context.getApplication();
      app = (GalileoApp) application;
    }
    if (app == null) {
      return;
    }

    // Removed whatever the mode is, although attach and setTrackingMode add it only in mode 3.
    app.compass().removeListener(this);

    Debouncer debouncer = this.debouncer;
    // The debouncer's scheduledAt is cleared and its runnable is removed from the app's main
    // handler, which is the handler the runnable is queued on.
    debouncer.scheduledAt = 0L;
    Handler handler = app.getMainHandler();
    Runnable runnable = debouncer.runnable;
    handler.removeCallbacks(runnable);
  }

  @Override
  public final void onDetach() {
    MapBaseFragment fragment = this.fragment;
    FragmentActivity host = fragment.requireActivity();
    BaseMapActivity activity = host instanceof MainActivity ? (MainActivity) host : null;
    if (activity == null) {
      return;
    }

    MapOverlayManager controller = fragment.mapController;
    if (controller == null) {
      return;
    }

    SelneRexRenderer renderer = controller.renderer;
    if (renderer == null) {
      return;
    }

    fragment.clearMapCallbacks();

    // Removes the move callback that onMapMoved installs.
    renderer.setMapDidMoveCallback(null);

    TrackingState state = this.trackingState;
    MapDownloadPresenter controllerInstance = state.controller;
    // The presenter's delayed check is taken off its handler and the field is nulled, so it cannot
    // fire after detach; pending actions are then cancelled and the presenter is dismissed.
    Runnable task = controllerInstance.pendingCheck;
    if (task != null) {
      controllerInstance.handler.removeCallbacks(task);
    }
    controllerInstance.pendingCheck = null;
    controllerInstance.cancelPendingAction();
    controllerInstance.dismiss(false);

    // Undoes the keep-screen-on membership that setTrackingMode adds for modes other than 0 and 1.
    activity.removeFromPending(this);

    Bundle preferences = fragment.savedState;
    // With the key removed, attachComposeView reads the default 0 on the next attach.
    preferences.remove("trackingMode");
    KProperty crossViewProp = PROPERTIES[0];
    this.crossViewHolder.setValue(this, crossViewProp, null);

    // Resets the lock that onMapMoved sets, so the next attach starts unlocked.
    state.locked.setValue(Boolean.FALSE);
  }

  @Override
  public final Insets applyPadding(Insets insets) {
    TrackingState state = this.trackingState;
    int padding = state.padding;
    boolean compact = state.isCompactLayout();
    boolean startShown = ((Boolean) state.startPanelShown.getValue()).booleanValue();
    boolean topShown = ((Boolean) state.topPanelShown.getValue()).booleanValue();
    // The first two edges drop to 0 in compact layout when their panel is hidden. The fourth edge
    // is reduced by insets.bottom and never goes below 0: with padding 16, insets.bottom 10 gives 6
    // and insets.bottom 24 gives 0.
    Insets panelInsets = Insets.of(
        !startShown && compact ? 0 : padding,
        !topShown && compact ? 0 : padding,
        padding,
        Math.max(0, padding - insets.bottom));
    // The two Insets are added edge by edge. Outside compact layout, with padding 16 and incoming
    // insets (0, 24, 0, 24), the result is (16, 40, 16, 24).
    return Insets.add(insets, panelInsets);
  }

  @Override
  public final void onEvent(int event, Object data) {
    MapBaseFragment fragment = this.fragment;
    FragmentActivity host = fragment.requireActivity();
    MainActivity activity = host instanceof MainActivity ? (MainActivity) host : null;
    if (activity == null) {
      return;
    }

    MapOverlayManager controller = fragment.mapController;
    if (controller == null) {
      return;
    }

    SelneRexRenderer renderer = controller.renderer;
    if (event == 3) {
      updateRecordingState();
      return;
    }
    TrackingState state = this.trackingState;

    if (event == 4) {
      // A payload that is not a LocationHolder is treated as no fix (null).
      LocationHolder location = data instanceof LocationHolder ? (LocationHolder) data : null;
      boolean rotate = true;
      controller.updateFromLocation(location, 1);
      updateTripStats();

      AppSettings settingsRef = AppSettings.INSTANCE;
      if (AppSettings.getBoolean(AppSettings.showAzimuthAndDistance, settingsRef, AppSettings.settingDescriptors[12])) {
        updateBottomText();
      }

      // hasLocation follows whether this event carried a fix.
      boolean anchored = location != null;
      MutableState hasLocation = state.hasLocation;
      MutableIntState mode = state.mode;
      hasLocation.setValue(anchored);

      // The bearing is first copied from the map's current angle, before any follow animation
      // runs.
      float angle = renderer.getMapAngle();
      state.bearing.setFloatValue(angle);

      MapOverlayManager bsh = fragment.mapController;
      if (bsh != null) {
        SelneRexRenderer r = bsh.renderer;
        if (r != null) {
          int modeVal = mode.getIntValue();
          // Target map angle by mode: 0 and 2 give 0, 3 gives the compass heading, and 4 gives the
          // fix's bearing while speed is above 0. Every other case gives NaN, which means the map
          // is not turned.
          float anchorAngle = 0.0f;
          if (modeVal != 0 && modeVal != 2) {
            if (modeVal != 3) {
              if (modeVal == 4 && location != null && location.speed > 0.0f) {
                anchorAngle = location.bearing;
              } else {
                anchorAngle = Float.NaN;
              }
            } else {
              FragmentActivity root = fragment.requireActivity();
              BaseMapActivity act = root instanceof BaseMapActivity ? (BaseMapActivity) root : null;
              GalileoApp appRef = null;
              if (act != null) {
                Application app = act.getApplication();
                appRef = (GalileoApp) app;
              }
              if (appRef != null) {
                CompassProvider compass = appRef.compass();
                if (compass != null) {
                  Float heading = compass.heading;
                  anchorAngle = heading != null ? heading : Float.NaN;
                } else {
                  anchorAngle = Float.NaN;
                }
              } else {
                anchorAngle = Float.NaN;
              }
            }
          }
          // No rotation when the target is NaN or infinite, or when the map already has that
          // angle. In mode 4 with speed 0 the target is NaN, so rotate becomes false.
          if (!(Math.abs(anchorAngle) <= Float.MAX_VALUE) || r.getMapAngle() == anchorAngle) {
            rotate = false;
          }
          // Modes 2, 3 and 4 follow the fix. In mode 4 at speed 0 the animation still runs to move
          // the map, with rotate false; in mode 1 nothing is animated.
          boolean oriented = location != null && (mode.getIntValue() == 4 || mode.getIntValue() == 2 || mode.getIntValue() == 3);
          if (rotate || oriented) {
            r.animate(new LocationFollowAnimation(rotate, r, anchorAngle, this, oriented, location));
          }
        }
      }
      return;
    }
    if (event == 13) {
      // Event 13 concerns one map id and is ignored unless that id matches the presenter's current
      // map info.
      Long id = data instanceof Long ? (Long) data : null;
      if (id != null) {
        long mapId = id;
        MapDownloadPresenter controller2 = state.controller;
        GLMapInfo mapInfo = controller2.currentInfo;
        if (mapInfo == null || mapId != mapInfo.getMapID()) {
          return;
        }
        Collection allTasks = GLMapManager.getDownloadTasks(mapInfo.getMapID(), 7);
        Long activeId = controller2.lastMapId;
        // If the map is not the one in lastMapId, any remaining tasks only refresh the progress,
        // and when none remain the presenter is dismissed.
        if (activeId == null || mapId != activeId.longValue()) {
          if (allTasks != null && !allTasks.isEmpty()) {
            controller2.updateProgress();
            return;
          }
          controller2.dismiss(false);
          return;
        }
        // If the map is the one in lastMapId, the presenter is left as it is while tasks remain;
        // once none remain, lastMapId is cleared.
        if (allTasks != null && !allTasks.isEmpty()) {
          return;
        }
        controller2.lastMapId = null;
        return;
      }
      return;
    }
    if (event == 14) {
      MapDownloadPresenter controller2 = state.controller;
      // A download is tried only while the presenter's state is 0, so a repeated event 14 does not
      // start a second one.
      if (controller2.state.getIntValue() != 0) {
        return;
      }
      controller2.tryStartDownload(activity, renderer);
      return;
    }
    if (event == 15) {
      Long id = data instanceof Long ? (Long) data : null;
      if (id == null) {
        return;
      }
      long mapId2 = id;
      MapDownloadPresenter controller2 = state.controller;
      GLMapInfo mapInfo2 = controller2.currentInfo;
      MutableIntState downloadState = controller2.state;
      if (mapInfo2 == null || mapId2 != mapInfo2.getMapID()) {
        return;
      }
      Long activeId = controller2.lastMapId;
      // For the current map when it is not lastMapId, the state switches to 2 once, with any
      // pending action cancelled first; later events for that map only refresh the progress.
      if (activeId == null || mapId2 != activeId.longValue()) {
        if (downloadState.getIntValue() != 2) {
          controller2.cancelPendingAction();
          downloadState.setIntValue(2);
        }
        controller2.updateProgress();
      }
    }
  }

  @Override
  public final boolean toggleLocation(MainActivity activity) {
    Bundle bundle = this.fragment.savedState;
    switch (bundle.getInt("trackingMode", 0)) {
      case 0:
        activity.requestLocationPermission(
          new ModeCallback(this, 0)
            );
        return true;
      case 1:
        setTrackingMode(0, true);
        return true;
      case 2:
        activity.requestLocationPermission(
          new ModeCallback(this, 1)
            );
        return true;
      case 3:
        setTrackingMode(2, true);
        return true;
      case 4:
        setTrackingMode(3, true);
        return true;
      case 5:
        setTrackingMode(4, true);
        return true;
      default:
        return true;
    }
  }

  @Override
  public final boolean onMapLongPress(GLMapGesturesDetector gesturesDetector, MapAndScreenPoint point) {
    AppSettings appSettings = AppSettings.INSTANCE;
    boolean longTapActions = AppSettings.getBoolean(
        AppSettings.gestureMoveBookmarkDisabled, appSettings, AppSettings.settingDescriptors[8]);
    MapBaseFragment fragment = this.fragment;
    if (!longTapActions) {
      FragmentActivity host = fragment.requireActivity();
      MainActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
      if (mainActivity == null) {
        return false;
      }

      MapOverlayManager controller = fragment.mapController;
      if (controller == null) {
        return false;
      }

      SelneRexRenderer renderer = controller.renderer;
      GLMapMarkerLayer poiLayer = controller.getBookmarksLayer();
      Object[] results = null;
      if (poiLayer != null) {
        results =
            poiLayer.objectsNearPoint(
                renderer, point.mapPoint, 15.0);
      }
      // Only an exact single hit within radius 15.0 is dragged. No hit or several hits open the
      // menu, and so does a single hit that is not a vector object.
      if (results != null && results.length == 1) {
        Object first = results[0];
        if (first instanceof GLMapVectorObject) {
          GLMapVectorObject poi = (GLMapVectorObject) first;
          GLMapValue idValue = poi.valueForKey("_id");
          if (idValue != null) {
            String poiId = idValue.getString();
            // A bookmark whose _id value is null takes the press without any action.
            if (poiId == null) {
              return true;
            }

            // Integer division halves the style index; index 7 gives size 3.
            int size = PoiIconFactory.getStyleIndex(poi) / 2;
            float screenScale = renderer.screenScale;
            Bitmap bg = PoiIconFactory.createMarkerBitmap(mainActivity, MapIconType.bg_marker_expand, screenScale, screenScale, size, false);
            // The balloon starts hidden and is placed at the bookmark's point; BalloonCallback,
            // stored as pendingBalloon, and DialogProgressUpdater receive the image and the
            // renderer.
            GLMapImage img = new GLMapImage(17);
            img.setBitmap(bg);
            img.setHidden(true);
            img.setPosition(poi.point());

            // The offset is half the bitmap size, as for the center cross; a 64 by 80 bitmap gives
            // 32, 40.
            int w = bg.getWidth() / 2;
            int h = bg.getHeight() / 2;
            img.setOffset(w, h);

            renderer.add(img);

            BalloonCallback callback = new BalloonCallback(img, renderer, poiId, controller, w, h, poi);
            View root = fragment.getView();
            if (root != null) {
              // API level 30 and above pass 12; older versions pass 3.
              int hapticType = Build.VERSION.SDK_INT >= 30 ? 12 : 3;
              root.performHapticFeedback(hapticType);
            }
            fragment.pendingBalloon = callback;

            DialogProgressUpdater animate = new DialogProgressUpdater(w, h, img, renderer);

            // hide the marker while the balloon image replaces it
            poi.setValueForKey("hidden", "1");
            GLMapMarkerLayer pLayer = controller.getBookmarksLayer();
            if (pLayer != null) {
              pLayer.modify(null, null, false, animate);
              return true;
            }
          }
          // A single vector-object hit with no _id value also consumes the press, without opening
          // the menu.
          return true;
        }
      }
    }

    gesturesDetector.stopDetectingTouches();

    FragmentActivity main = fragment.requireActivity();
    MainActivity mActivity = main instanceof MainActivity ? (MainActivity) main : null;
    if (mActivity == null) {
      return true;
    }

    // Placing a bookmark is always offered; saving the current location and routing are added only
    // when a last location exists.
    ArrayList menu = ListUtils.newArrayList(new IconItem[] {
        new IconItem(5, R.drawable.action_place_bookmark)
    });

    Application application = mActivity.getApplication();
    if (((GalileoApp) application).locationService().lastLocation != null) {
      menu.add(new IconItem(6, R.drawable.action_save_current_location));
      menu.add(new IconItem(7, R.drawable.action_route));
    }

    PopupWindow prev = this.popupMenu;
    if (prev != null) {
      prev.dismiss();
    }
    this.popupMenu = null;
    // The click handler gets the pressed point and the activity.
    this.popupMenu = IconPopup.show(this.composeView, point.screenX, point.screenY, menu,
        new MenuClickHandler(this, point, mActivity, 6));
    return true;
  }

  @Override
  public final void onMapMoved() {
    MapOverlayManager controller = this.fragment.mapController;
    if (controller == null) {
      return;
    }

    SelneRexRenderer renderer = controller.renderer;
    renderer.setMapDidMoveCallback(new ModeRunnable(this, 1));

    controller.setSelectedItem(null);
    controller.setPendingObject(null);

    PopupWindow menu = this.popupMenu;
    if (menu != null) {
      menu.dismiss();
    }
    this.popupMenu = null;

    this.trackingState.locked.setValue(Boolean.TRUE);
  }

  @Override
  public final boolean handleMapTap(MapAndScreenPoint mtp) {
    float y = mtp.screenY;
    float x = mtp.screenX;
    MapBaseFragment fragment = this.fragment;
    MapOverlayManager controller = fragment.mapController;
    if (controller == null) {
      return false;
    }

    if (controller.infoLayer.hitTestBottomText(x, y)) {
      MapGeoPoint geoPoint = controller.renderer.getMapGeoCenter();

      FragmentActivity main = fragment.requireActivity();
      MainActivity mainActivity = main instanceof MainActivity ? (MainActivity) main : null;
      if (mainActivity != null) {
        float density = mainActivity.getResources().getDisplayMetrics().density;
        // Screen pixels are turned into density-independent units: x 300 at density 2 gives 150.
        mainActivity.showPointInfo(composeView, geoPoint.lat, geoPoint.lon, x / density, y / density);
      }
      return true;
    }

    return fragment.handleMapTap(mtp, 15, 2);
  }

  @Override
  public final void attach() {
    this.detached = false;
    MapBaseFragment fragment = this.fragment;
    FragmentActivity parent = fragment.requireActivity();
    MainActivity main = parent instanceof MainActivity ? (MainActivity) parent : null;
    if (main == null) {
      return;
    }

    updateBottomText();
    updateRecordingState();
    updateControls(false, false);

    Application app = main.getApplication();
    onEvent(4, ((GalileoApp) app).locationService().lastLocation);

    AppSettings settings = AppSettings.INSTANCE;
    UnitSystemReference unitSystem =
        new UnitSystemReference(0, 2, AppSettings.class, settings, "unitSystem", "getUnitSystem()I");
    ModeCallback onSettingsChange = new ModeCallback(this, 2);

    // Each listener is registered with this as owner, which is what lets detach remove them all in
    // one call.
    AppSettings.addPropertyListener(unitSystem, this, true, onSettingsChange);

    AppSettings.addPropertyListener(
      new SettingsPropertyReference(0, 12, AppSettings.class, settings, "newUIEnabled", "getNewUIEnabled()Z"),
          this,
          true,
          new ModeCallback(this, 3));

    AppSettings.addPropertyListener(
      new SettingsPropertyReference(0, 13, AppSettings.class, settings, "showTripComputer", "getShowTripComputer()Z"),
          this,
          true,
          new ModeCallback(this, 4));

    AppSettings.addPropertyListener(
      new SettingsPropertyReference(0, 14, AppSettings.class, settings, "showZoomButtons", "getShowZoomButtons()Z"),
          this,
          true,
          new ModeCallback(this, 5));

    AppSettings.addPropertyListener(
      new SettingsPropertyReference(0, 15, AppSettings.class, settings, "showMapSourceButton", "getShowMapSourceButton()Z"),
          this,
          true,
          new ModeCallback(this, 6));

    AppSettings.addPropertyListener(
      new SettingsPropertyReference(0, 9, AppSettings.class, settings, "showRoutingButton", "getShowRoutingButton()Z"),
          this,
          true,
          new ModeCallback(this, 7));

    TrackingState state = this.trackingState;
    // Mirrors setTrackingMode: only mode 3 needs compass updates.
    if (state.mode.getIntValue() == 3) {
      Application app2 = main.getApplication();
      ((GalileoApp) app2).compass().addListener(this);
    }

    AppSettings.addPropertyListener(
      new SettingsPropertyReference(0, 10, AppSettings.class, settings, "mapSourceName", "getMapSourceName()Ljava/lang/String;"),
          this, false, new SourceChangeCallback(this, main, 0));

    AppSettings.addPropertyListener(
      new SettingsPropertyReference(0, 11, AppSettings.class, settings, "onlineMapsEnabled", "getOnlineMapsEnabled()Z"),
          this, false, new SourceChangeCallback(this, main, 1));

    MapOverlayManager controller = fragment.mapController;
    if (controller == null) {
      return;
    }

    SelneRexRenderer renderer = controller.renderer;
    if (renderer == null) {
      return;
    }

    // Needs a renderer, so it is skipped when the map controller or its renderer is missing.
    state.controller.onMapChanged(main, renderer);
  }

  @Override
  public final void onPause() {
    TrackingState trackingState = this.trackingState;
    // Modes 0 and 1 count as free here, and this flag is passed when the map position is saved.
    boolean free = trackingState.mode.getIntValue() == 0 || trackingState.mode.getIntValue() == 1;
    this.fragment.saveMapPosition(true, free);
  }

  @Override
  public final void onSaveInstanceState() {
    updateStatusFlags();
  }

  @Override
  public final void onLayersChanged() {
    updateStatusFlags();
  }

  @Override
  public final void onStateChange(int frag) {
    TrackingState trackingState = this.trackingState;
    if (frag == 2) {
      if (trackingState.mode.getIntValue() != 0) {
        setTrackingMode(0, false);
      }
      return;
    }
    int value = trackingState.mode.getIntValue();
    if (value == 2) {
      setTrackingMode(0, true);
      return;
    }
    if (value == 3) {
      Float f = null;
      MapOverlayManager controller = this.fragment.mapController;
      if (controller != null) {
        SelneRexRenderer renderer = controller.renderer;
        if (renderer != null) {
          f = renderer.getMapAngle();
        }
      }
      boolean isZero =
          f != null && f.floatValue() == 0.0f;
      setTrackingMode(isZero ? 0 : 1, true);
      return;
    }
    if (value == 4 || value == 5) {
      scheduleTimeout();
    }
  }

  @Override
  public final void onZoomChanged(float zoomLevel) {
    TrackingState trackingState = this.trackingState;
    MutableIntState mode = trackingState.mode;
    MutableFloatState bearing = trackingState.bearing;
    switch (mode.getIntValue()) {
      case 0:
        if (zoomLevel != 0.0f) {
          setTrackingMode(1, true);
        }
        break;
      case 1:
        if (zoomLevel != 0.0f) {
          bearing.setFloatValue(zoomLevel);
        } else {
          setTrackingMode(0, false);
        }
        break;
      case 2:
        setTrackingMode(0, false);
        break;
      case 3:
        if (zoomLevel != 0.0f) {
          // The order matters. setTrackingMode ends with onEvent(4), which copies the map angle
          // into bearing, and the following line then overwrites it with the argument.
          setTrackingMode(1, false);
          bearing.setFloatValue(zoomLevel);
        } else {
          setTrackingMode(0, false);
        }
        break;
      case 4:
      case 5:
        scheduleTimeout();
        break;
    }
  }

  public final void saveTrackingState(boolean needWait) {
    // With needWait, the current map source and the stored previous source are swapped when they
    // differ: previous A with current B leaves B stored and A current. Either way the fragment
    // then switches to SourcesMode.
    if (needWait) {
      AppSettings appSettings = AppSettings.INSTANCE;
      DevOptionKey prevKey = AppSettings.prevMapSource;
      DevOption[] descriptors = AppSettings.settingDescriptors;
      String savedPrev = AppSettings.getString(
          prevKey,
          appSettings,
          descriptors[55]
            );
      String current = appSettings.getMapSourceName();
      if (!ObjectUtils.areEqual(savedPrev, current)) {
        AppSettings.setString(prevKey, appSettings, descriptors[55], current);
        appSettings.setMapSourceName(savedPrev);
      }
    }
    this.fragment.switchMode(SourcesMode.INSTANCE, 0, false);
  }

  public final void scheduleTimeout() {
    // Puts the map into mode 5 and restarts a 3000 ms callback registered under key 5. Each call
    // cancels the one before, so repeated zooms in modes 4 or 5 keep pushing the callback back.
    Integer key = 5;
    FragmentActivity parent = this.fragment.requireActivity();
    MainActivity activity = parent instanceof MainActivity ? (MainActivity) parent : null;
    if (activity == null) {
      return;
    }
    setTrackingMode(5, true);
    activity.cancelPending(key);
    CallbackPoster callback = new CallbackPoster(activity, this, 4);

    Application app = activity.getApplication();
    Handler handler = ((GalileoApp) app).getMainHandler();
    handler.postDelayed(callback, 3000L);
    activity.pendingCallbacks.put(key, callback);
  }

  /**
   * The mode is stored in TrackingState and in the Bundle even when the host or controller is
   * missing. The later steps need both: recentering for modes 2 and 4, keep-screen-on, bottom
   * text, controls, the compass listener and a camera update. trackingMode is passed to
   * updateControls.
   */
  public final void setTrackingMode(int mode, boolean trackingMode) {
    TrackingState trackingState = this.trackingState;
    trackingState.mode.setIntValue(mode);

    MapBaseFragment fragment = this.fragment;
    Bundle config = fragment.savedState;
    // Mode 0 is stored by removing the key, since reads default to 0.
    if (mode == 0) {
      config.remove("trackingMode");
    } else {
      config.putInt("trackingMode", mode);
    }

    FragmentActivity parent = fragment.requireActivity();
    MainActivity activity = parent instanceof MainActivity ? (MainActivity) parent : null;
    if (activity == null) {
      return;
    }
    MapOverlayManager controller = fragment.mapController;
    if (controller == null) {
      return;
    }

    SelneRexRenderer renderer = controller.renderer;
    if (mode == 2 || mode == 4) {
      Application app = activity.getApplication();
      LocationHolder location = ((GalileoApp) app).locationService().lastLocation;
      // Without a last fix the map keeps its position; otherwise it moves to the fix at the
      // current zoom.
      if (location != null) {
        Location nativeLocation = location.location;
        double lat = nativeLocation.getLatitude();
        double lon = nativeLocation.getLongitude();
        double zoom = renderer.getMapZoom();
        fragment.moveMap(lat, lon, zoom, false, 0.0);
      }
    }

    // Every mode other than 0 and 1 keeps the screen on.
    if (mode != 0 && mode != 1) {
      activity.keepScreenOnModes.add(this);
      activity.updateKeepScreenOn();
    } else {
      activity.removeFromPending(this);
    }

    updateBottomText();
    updateControls(true, trackingMode);

    // Only mode 3 listens to the compass. attach re-adds the listener under the same rule, so
    // the two must stay in step.
    if (mode == 3) {
      Application app2 = activity.getApplication();
      ((GalileoApp) app2).compass().addListener(this);
    } else {
      Application app2 = activity.getApplication();
      ((GalileoApp) app2).compass().removeListener(this);
    }

    Application app2 = activity.getApplication();
    // Feeding the last fix through event 4 applies the new mode's rotation and follow rule right
    // away.
    onEvent(4, ((GalileoApp) app2).locationService().lastLocation);

    Log.v("GuruMaps", "MapFragment.setTrackingMode : " + mode);
  }

  public final void updateBottomText() {
    // Builds the bottom text from up to two parts: the center coordinates and zoom (plus
    // elevation), and on a new line the bearing and distance from the user's fix to the center.
    // When both settings are off, or no fix exists, the text can be empty.
    MapBaseFragment fragment = this.fragment;
    FragmentActivity parent = fragment.requireActivity();
    MainActivity activity = parent instanceof MainActivity ? (MainActivity) parent : null;
    if (activity == null) {
      return;
    }
    MapOverlayManager controller = fragment.mapController;
    if (controller == null) {
      return;
    }

    SelneRexRenderer renderer = controller.renderer;
    MapGeoPoint center = renderer.getMapGeoCenter();

    AppSettings appSettings = AppSettings.INSTANCE;
    DevOption[] descriptors = AppSettings.settingDescriptors;
    boolean coordMode = AppSettings.getBoolean(
        AppSettings.showCoordinates,
        appSettings,
        descriptors[69]
          );

    String coordString;
    if (coordMode) {
      String latStr = CoordinateFormatter.formatCoordinates(center.lat, center.lon);
      String zoomStr = CoordinateFormatter.formatDecimal(renderer.getMapZoom());
      String combined = latStr + ", " + zoomStr;

      // Elevation is added only while hillshades or elevation lines are drawn.
      if (renderer.getDrawHillshades() || renderer.getDrawElevationLines()) {
        double lat = center.lat;
        // The cache matches only on exact equality, so any pan misses it. A miss sends at most one
        // request while elevationRequested is set.
        if (this.elevationLat == lat && this.elevationLon == center.lon) {
          // The finite check skips a NaN or infinite cached elevation.
          if (Math.abs(this.elevation) <= Float.MAX_VALUE) {
            // The left-to-right mark keeps the number order intact in right-to-left layouts.
            combined = combined.concat(", \u200E").concat(CoordinateFormatter.formatAltitude(this.elevation, false).toText());
          }
        } else if (!this.elevationRequested) {
          this.elevationRequested = true;
          GLMapManager.ElevationAtPointAsync(lat, center.lon, new ElevationAnswer(this, center, 10));
        }
      }
      coordString = combined;
    } else {
      coordString = "";
    }

    Application application = activity.getApplication();
    LocationHolder user = ((GalileoApp) application).locationService().lastLocation;
    if (AppSettings.getBoolean(AppSettings.showAzimuthAndDistance, appSettings, descriptors[12]) && user != null) {
      Location nativeLocation = user.location;
      // Bearing and distance are measured from the user's fix to the map center.
      coordString = coordString + "\n\u200E"
          + CoordinateFormatter.formatAngle(new MapGeoPoint(nativeLocation.getLatitude(), nativeLocation.getLongitude())
              .bearingAngleToGeoPoint(center)) + ", "
          + CoordinateFormatter.makeDistanceFromMeters(new MapGeoPoint(nativeLocation.getLatitude(), nativeLocation.getLongitude())
              .distanceToGeoPoint(center), false).toText();
    }

    controller.infoLayer.setBottomText(coordString);
  }

  public final void updateControls(boolean animated, boolean trackingMode) {
    // Restores the browsing look and shows or hides the cross, then applies the control layout
    // through ControlsUpdate. animated runs that last step inside a renderer animation.
    MapBaseFragment fragment = this.fragment;
    MapOverlayManager controller = fragment.mapController;
    if (controller == null) {
      return;
    }
    fragment.defaultUiActive = true;
    // The browsing map shows what the route and tool modes hide (resetRenderer there): tracks,
    // overlays, the normal font and the bearing line to its bookmark.
    controller.setTracksHidden(false);
    controller.setOverlaysHidden(false);
    if (controller.largeFont) {
      controller.largeFont = false;
      controller.updateStyle();
    }
    controller.setBearingLineEnabled(true);
    controller.updateBearingBookmark();

    TrackingState state = this.trackingState;
    MutableIntState mode = state.mode;
    int value = mode.getIntValue();
    // Modes 3, 4 and 5 count as following for the control layout.
    boolean following = value == 3 || value == 4 || value == 5;

    MapOverlayManager current = fragment.mapController;
    if (current != null) {
      // Until "attributionShowed" is set, the attribution is placed at position 4 and
      // AttributionHider is posted for 4 seconds later; after that only the scale ruler is placed.
      if (fragment.savedState.getBoolean("attributionShowed", false)) {
        current.placeScaleRuler();
      } else {
        current.initPlacement();
        current.renderer.setAttributionPosition(4);
        FragmentActivity parent = fragment.requireActivity();
        Activity activity = parent instanceof MainActivity ? (MainActivity) parent : null;
        if (activity != null) {
          Application application = activity.getApplication();
          Handler handler = ((GalileoApp) application).getMainHandler();
          if (handler != null) {
            handler.postDelayed(new AttributionHider(current, this, 22), 4000L);
          }
        }
      }
    }

    // the center cross is shown only in free modes while coordinates or azimuth are displayed
    cross:
    {
      if (mode.getIntValue() != 2 && mode.getIntValue() != 4 && mode.getIntValue() != 3) {
        AppSettings appSettings = AppSettings.INSTANCE;
        DevOption[] descriptors = AppSettings.settingDescriptors;
        if (AppSettings.getBoolean(AppSettings.showCoordinates, appSettings, descriptors[69])
            || AppSettings.getBoolean(AppSettings.showAzimuthAndDistance, appSettings, descriptors[12])) {
          if (getCrossView() == null) {
            // The cross image is created once, centered on its point through the half-size offset,
            // and stored through the delegate; later calls only unhide it.
            GLMapImage image = new GLMapImage(8);
            Context context = fragment.requireActivity();
            if (context == null) {
              break cross;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cross);
            image.setBitmap(bitmap);
            image.setOffset(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            image.setTransformMode(2);
            this.crossViewHolder.setValue(this, PROPERTIES[0], image);
            break cross;
          }
          GLMapDrawObject crossView = getCrossView();
          if (crossView != null) {
            crossView.setHidden(false);
          }
          break cross;
        }
      }
      // Reached in modes 2, 3 and 4, or when both display settings are off; the cross is hidden,
      // not removed.
      GLMapDrawObject crossView = getCrossView();
      if (crossView != null) {
        crossView.setHidden(true);
      }
    }

    ControlsUpdate update = new ControlsUpdate(controller, following, trackingMode, this);
    if (animated) {
      // Running the update inside the animation block lets the renderer animate the control
      // changes.
      controller.renderer.animate(animation -> update.invoke());
      return;
    }
    update.invoke();
  }

  public final void updateRecordingState() {
    FragmentActivity parent = this.fragment.requireActivity();
    MainActivity activity = parent instanceof MainActivity ? (MainActivity) parent : null;
    if (activity == null) {
      return;
    }
    Application application = activity.getApplication();
    // A non-null current track UUID means a track is being recorded.
    boolean recording = ((GalileoApp) application).trackRecorder().currentTrackUuid != null;
    this.trackingState.recording.setValue(recording);
  }

  public final void updateStatusFlags() {
    // Sets the status bits that the bottom sheet reads.
    MapBaseFragment host = this.fragment;
    int flags;
    if (host.pendingMap != null) {
      flags = 1;
    } else {
      flags = 0;
    }
    MapOverlayManager controller = host.mapController;
    // Bit 0 marks a pending map and bit 1 search results shown over the map. When both are set the
    // result is 3.
    int result = controller != null && !controller.drawables.isEmpty() ? flags | 2 : flags;
    this.trackingState.statusFlags.setIntValue(result);
  }
}
