/*
 * Runs a car-host navigation screen that draws a vector map on the host's surface and builds the
 * navigation template from the state of the app's location service. Surface callbacks create the
 * overlay manager and its renderer, size them and restore the saved zoom. Gestures move the
 * renderer and switch screenState, which decides both the map-action buttons and whether
 * updateMapView moves the camera. onEvent codes 6 to 8 run updateNavigationState, which tells the
 * navigation manager when guidance starts or ends and sends trip updates, and then invalidate, so
 * the host asks onGetTemplate again. Lifecycle callbacks add and remove the listeners, save the
 * zoom on pause and dispose the renderer on destroy, while showPlace starts route requests whose
 * results come back through the RouteListener methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.car.app.AppManager;
import androidx.car.app.CarToast;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.SurfaceCallback;
import androidx.car.app.SurfaceContainer;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.Alert;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.DateTimeWithZone;
import androidx.car.app.model.Distance;
import androidx.car.app.model.Template;
import androidx.car.app.model.constraints.ActionsConstraints;
import androidx.car.app.model.constraints.CarTextConstraints;
import androidx.car.app.navigation.NavigationManager;
import androidx.car.app.navigation.NavigationManagerCallback;
import androidx.car.app.navigation.model.Destination;
import androidx.car.app.navigation.model.Lane;
import androidx.car.app.navigation.model.LaneDirection;
import androidx.car.app.navigation.model.Maneuver;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.navigation.model.TravelEstimate;
import androidx.car.app.navigation.model.Trip;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapError;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glroute.GLRouteRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A car-app Screen that is also its own surface callback, navigation-manager callback, lifecycle
 * observer, event listener and route listener. The fields below hold the map objects, the surface
 * metrics and the few flags that these callbacks share.
 */
public final class AndroidAutoScreen
        extends Screen
        implements SurfaceCallback, NavigationManagerCallback, DefaultLifecycleObserver, BusListener, RouteListener {
    /**
     * The id and time on screen of the screen's alerts: the first commit's alert builder, which
     * held them, is in no file.
     */
    public static final int ALERT_ID = 1;
    public static final long ALERT_DURATION_MS = 10000L;

    /**
     * Created by the first showPlace and reused afterwards, so later places only update its
     * waypoints instead of building a new manager.
     */
    public RouteManager routeSession;
    /**
     * Null until the first surface with a non-null Surface arrives, and again after onDestroy.
     * Every map method returns early or skips its work while it is null.
     */
    public MapOverlayManager mapController;
    /**
     * Starts as ZERO_INSTANCE. After that it is written only by setMode, which also invalidates
     * the template and reruns updateMapView.
     */
    public ScreenState screenState = ZeroInstanceHolder.ZERO_INSTANCE;
    /**
     * The last visible area from the host. In this class it is only compared, so that repeated
     * identical rects do not rerun updateMapView; the camera math reads safeArea instead.
     */
    public Rect insets = new Rect();
    /**
     * The host's stable area. While it is empty, updateMapView neither moves the camera nor
     * updates the overlays.
     */
    public Rect safeArea = new Rect();
    /**
     * The camera animation started by the last updateMapView. It is cancelled at the start of the
     * next call so the two do not fight over the camera.
     */
    public GLMapAnimation animation;
    /**
     * Reused MapPoint buffers for gesture and tap conversions, so a scroll event does not allocate
     * new points.
     */
    public final MapPoint scrollDeltaPoint;
    public final MapPoint scrollCenterPoint;
    /**
     * Surface size in pixels from the last container. updateMapView divides by these values to
     * turn safe-area pixels into fractions.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Map pixel scale, derived from the surface dpi in onSurfaceAvailable. It is also used to
     * render the lane bitmap, and stays at 1.0 until a surface arrives.
     */
    public float surfaceScale = 1.0F;
    /**
     * True between the navigationStarted and navigationEnded calls, so each of them is sent only
     * once per guidance session.
     */
    public boolean navigating;
    /**
     * While true, updateNavigationState returns as soon as it sees a non-null status. A null
     * status clears it.
     */
    public boolean routeNotified;
    /**
     * The formatted distance to the next maneuver in the last trip that was sent. A new trip goes
     * out only when this text changes.
     */
    public String lastDistanceText = "";
    public boolean skipTransition = true;
    public final CarIcon closeIcon;
    public final Action closeNavAction;
    public final Action zoomInAction;
    public final Action zoomOutAction;
    public final Action panAction;
    public final Action gpsAction;
    public final Action mutedAction;
    public final Action unmutedAction;
    public final Action routeAction;
    public final Action searchAction;
    public final Action favoritesAction;
    public final Action settingsAction;
    /**
     * Holds the lanes image from the last createStep that had lane data.
     */
    public final FooterViews laneImageCache;

    /**
     * The last lanes image createStep built.
     */
    public static final class FooterViews {
        public CarIcon lanesImage;
    }

    /**
     * Builds every fixed icon and action once, then registers the screen as lifecycle observer,
     * surface callback and navigation-manager callback. Each button gets its own
     * NavigationClickListener with a distinct code, so a single listener class serves all the
     * buttons.
     */
    public AndroidAutoScreen(CarContext carContext) {
        super(carContext);
        CarIcon plusIcon = FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_plus, null);
        CarIcon minusIcon = FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_minus, null);
        CarIcon moveIcon = FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_move, null);
        CarIcon unmutedIcon = FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_unmuted, null);
        CarIcon mutedIcon = FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_muted, null);
        CarIcon routeIcon = FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_route, null);
        CarContext gpsContext = getCarContext();
        CarContext colorContext = getCarContext();
        // createCustom takes a light and a dark color. Passing white for both keeps the GPS icon
        // white in either host theme.
        CarColor color = CarColor.createCustom(FavoritesHolder.getColorSafe(colorContext, R.color.white), FavoritesHolder.getColorSafe(colorContext, R.color.white));
        CarIcon gpsIcon = FavoritesHolder.createIcon(gpsContext, R.drawable.ic_nav_gps, color);
        CarContext closeContext = getCarContext();
        CarContext closeColorContext = getCarContext();
        CarColor closeColor = CarColor.createCustom(FavoritesHolder.getColorSafe(closeColorContext, R.color.white), FavoritesHolder.getColorSafe(closeColorContext, R.color.white));
        closeIcon = FavoritesHolder.createIcon(closeContext, R.drawable.close, closeColor);
        CarIcon searchIcon = FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_menu_search, null);
        Action.Builder actionBuilder = new Action.Builder();
        actionBuilder.setIcon(closeIcon);
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 3));
        closeNavAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(plusIcon);
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 5));
        zoomInAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(minusIcon);
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 6));
        zoomOutAction = actionBuilder.build();
        // The pan action is copied from the standard Action.PAN, so the host keeps its pan
        // behaviour. FLAG_PRIMARY is ORed onto its existing flags rather than replacing them.
        Action panTemplate = Action.PAN;
        Objects.requireNonNull(panTemplate);
        actionBuilder = new Action.Builder(panTemplate);
        actionBuilder.setIcon(moveIcon);
        actionBuilder.setFlags(panTemplate.getFlags() | Action.FLAG_PRIMARY);
        panAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(gpsIcon);
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 7));
        gpsAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(mutedIcon);
        // The muted icon's tap turns speech on and the unmuted icon's tap turns it off.
        // onGetTemplate shows the one that matches the current setting, so one button both shows
        // the state and toggles it.
        actionBuilder.setOnClickListener(() -> AppSettings.INSTANCE.setTtsEnabled(true));
        mutedAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(unmutedIcon);
        actionBuilder.setOnClickListener(() -> AppSettings.INSTANCE.setTtsEnabled(false));
        unmutedAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(routeIcon);
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 8));
        routeAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(searchIcon);
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 9));
        searchAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_menu_favorites, null));
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 0));
        favoritesAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(FavoritesHolder.createIcon(getCarContext(), R.drawable.cp_menu_settings, null));
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 1));
        settingsAction = actionBuilder.build();
        actionBuilder = new Action.Builder();
        actionBuilder.setIcon(searchIcon);
        int overflowFlags = 2 & 4;
        actionBuilder.setOnClickListener(new NavigationClickListener(this, 4));
        actionBuilder.build();
        laneImageCache = new FooterViews();
        getLifecycle().addObserver(this);
        AppManager appManager = getCarContext().getCarService(AppManager.class);
        appManager.setSurfaceCallback(this);
        NavigationManager navigationManager = getCarContext().getCarService(NavigationManager.class);
        CarContext managerContext = getCarContext();
        Executor executor;
        // On API 28 and later the context's main executor is used; older releases get a Handler on
        // the main looper. Either way the navigation callbacks run on the main looper.
        if (Build.VERSION.SDK_INT >= 28) {
            executor = managerContext.getMainExecutor();
        } else {
            Looper mainLooper = managerContext.getMainLooper();
            Handler handler = new Handler(mainLooper);
            executor = new HandlerExecutor(handler, 0);
        }

        // updateNavigationState cannot start navigation on the host without a callback, so it
        // is set here.
        navigationManager.setNavigationManagerCallback(executor, this);

        // These final buffers must be assigned in the constructor. They are first read by the
        // gesture and tap handlers.
        scrollDeltaPoint = new MapPoint();
        scrollCenterPoint = new MapPoint();
    }

    /**
     * Turns a duration and a distance into a TravelEstimate. Non-finite seconds, NaN included,
     * become 0. The arrival time is now plus the rounded milliseconds, and the distance is
     * formatted in the user's unit system. Example: seconds 90.4 and meters 1500 give an arrival
     * 90400 ms from now and a remaining time of 90.
     */
    public static TravelEstimate createTravelEstimate(double seconds, double meters) {
        if (!(Math.abs(seconds) <= Double.MAX_VALUE)) {
            seconds = 0.0;
        }

        long currentTimeMillis = System.currentTimeMillis();
        DateTimeWithZone arrival = DateTimeWithZone.create(MathUtils3.roundToLong(1000.0 * seconds) + currentTimeMillis, TimeZone.getDefault());
        Distance distance = CategoryColors.toDistance(CoordinateFormatter.makeDistanceForUnit(meters, AppSettings.getLocaleSettings().unitSystem));
        TravelEstimate.Builder builder = new TravelEstimate.Builder(distance, arrival);
        long remaining = MathUtils3.roundToLong(seconds);
        // Only -1 is let through among the negative values. Example: seconds -5.2 rounds to -5, so
        // the error is logged and null is returned; -1.0 rounds to -1 and is accepted.
        if (remaining < 0L && remaining != -1L) {
            Logger2.illegalArgument("Remaining time must be a larger than or equal to zero, or set to REMAINING_TIME_UNKNOWN");
            return null;
        }
        builder.setRemainingTimeSeconds(remaining);
        return builder.build();
    }

    /**
     * Copies the service's waypoints and route onto the map. Markers and route are shown only when
     * both exist, with true passed to setOverlaysHidden; otherwise both are cleared and false is
     * passed. It does nothing before a surface has created the overlay manager.
     */
    public final void applyMapData() {
        MapOverlayManager mapOverlayManager = mapController;
        if (mapOverlayManager == null) {
            return;
        }

        Context context = getCarContext();
        RouteWaypoints waypoints = ((GalileoApp) context.getApplicationContext()).locationService().navigationParams;
        RouteResult res = ((GalileoApp) context.getApplicationContext()).locationService().routeRequest;
        if (waypoints != null && res != null) {
            mapOverlayManager.setMarkers(waypoints);
            mapOverlayManager.setRoute(res, true);
            mapOverlayManager.setOverlaysHidden(true);
        } else {
            mapOverlayManager.setOverlaysHidden(false);
            mapOverlayManager.setMarkers(null);
            mapOverlayManager.setRoute(null, false);
            getScreenManager().getTop();
        }
    }

    /**
     * Syncs the host's navigation session with the service's navigation status. It first handles
     * the start and end notifications, then sends a trip when there is a status, a route and a
     * location fix.
     */
    public final void updateNavigationState() {
        CarContext context = getCarContext();
        NavigationManager navigationManager = context.getCarService(NavigationManager.class);
        RouteResult res = ((GalileoApp) context.getApplicationContext()).locationService().routeRequest;
        NavigationStatus navState = ((GalileoApp) context.getApplicationContext()).locationService().navigationState;
        LocationHolder locationState = ((GalileoApp) context.getApplicationContext()).locationService().lastLocation;
        if (navState == null) {
            routeNotified = false;
        } else if (routeNotified) {
            return;
        }

        // On the first status after idle, the host is told that navigation started (the navigation
        // manager tells it once). lastDistanceText is cleared so the first trip update is not
        // suppressed.
        if (navState != null && !navigating) {
            lastDistanceText = "";
            navigationManager.navigationStarted();

            navigating = true;
        }

        // A null status after guidance ends the host session once and resets the flag, so the next
        // status starts a new one.
        if (navState == null && navigating) {
            navigationManager.navigationEnded();

            navigating = false;
        }

        // The trip needs the status for the maneuver, the route for the destination name and the
        // location for the speed. If any of them is missing, nothing is sent.
        if (navState != null && res != null && locationState != null) {
            float speed = locationState.speed;
            RoutePoint end = res.waypoints.getLastWaypoint();
            double distanceToManeuver = navState.distanceToNextManeuver;
            String remainingDistance = CoordinateFormatter.makeDistanceForUnit(distanceToManeuver, AppSettings.getLocaleSettings().unitSystem).toText();
            // Trips are sent only when the formatted text changes, so updates follow the display
            // precision. Example: two statuses that both format to the same text send a single
            // trip.
            if (end != null && !remainingDistance.equals(lastDistanceText)) {
                lastDistanceText = remainingDistance;
                Trip.Builder tripBuilder = new Trip.Builder();
                Step step = createStep(navState.maneuver, navState.instruction, navState.lanes);
                // Time to the maneuver is distance divided by speed, with the speed clamped to 1
                // when it is non-finite or at most 1. Example: 500 m at speed 10 gives 50 seconds,
                // while 500 m at speed 0.5 gives 500 seconds.
                TravelEstimate currentTravel = createTravelEstimate(navState.distanceToNextManeuver / (!(Math.abs(speed) <= Float.MAX_VALUE) || !(speed > 1.0F) ? 1.0F : speed), navState.distanceToNextManeuver);
                tripBuilder.addStep(step, currentTravel);
                Destination.Builder destinationBuilder = new Destination.Builder();
                String name = end.name;
                // A null waypoint name throws here. An empty name falls through to the
                // illegal-state log below without a trip.
                Objects.requireNonNull(name);
                CarText nameText = CarText.create(name);
                destinationBuilder.setName(name);
                if (nameText != null && !nameText.isEmpty()) {
                    Destination dest = destinationBuilder.build();
                    TravelEstimate travel = createTravelEstimate(navState.duration, navState.distance);
                    // Trip requires each destination and each step to have a matching estimate.
                    // Exactly one of each is added.
                    tripBuilder.addDestination(dest, travel);
                    Trip trip = tripBuilder.build();
                    // updateTrip is valid only between navigationStarted and navigationEnded.
                    navigationManager.updateTrip(trip);
                    return;
                }
                // lastDistanceText has already been updated, so the same distance text will not
                // retry the trip; only a change in distance does.
                Logger2.illegalState("Both name and address cannot be null or empty");
            }
        }
    }

    @Override
    public final void onStableAreaChanged(Rect rect) {
        // Unlike the visible area, the stable area is replaced and the map view rerun even when
        // the rect is unchanged.
        safeArea = rect;
        updateMapView();
    }

    @Override
    public final void onRequestsChanged() {
    }

    @Override
    public final void onParamsChanged() {
    }

    /**
     * Sets the surface up for the renderer. A container without a Surface is ignored, and nothing
     * is stored from it.
     */
    @Override
    public final void onSurfaceAvailable(SurfaceContainer container) {
        Log.d("AndroidAutoScreen", "Received a surface.");
        Surface surface = container.getSurface();
        if (surface != null) {
            surfaceWidth = container.getWidth();
            surfaceHeight = container.getHeight();
            // Rounds dpi/80 to the nearest half. Example: dpi 160 gives 2.0, and dpi 200 gives
            // 2.5. For dpi 180, rint(4.5) rounds to the even value 4, so the result is 2.0.
            surfaceScale = (float) Math.rint(container.getDpi() * 2.0F / 80.0F) / 2.0F;
            Log.d("AndroidAutoScreen", "onSurfaceAvailable  " + surfaceWidth + " x " + surfaceHeight + " (" + surfaceScale + ")");
            MapOverlayManager overlay = mapController;
            if (overlay == null) {
                // Only the first surface creates the manager and restores the zoom. Later surfaces
                // reuse it, so the current zoom and overlays carry over.
                overlay = new MapOverlayManager(Objects.requireNonNull(getCarContext()), Objects.requireNonNull(getLifecycle()), true);
                // Restores the zoom that onPause saved under androidAutoMapZoom.
                double zoom = AppSettings.getDouble(AppSettings.androidAutoMapZoom, AppSettings.settingDescriptors[100]);
                overlay.renderer.setMapZoom(zoom);
                mapController = overlay;
            }

            // The surface is attached before the map data is applied and refreshed, so both draw
            // into the new surface size.
            overlay.renderer.setSurface(surface, surfaceWidth, surfaceHeight, surfaceScale);
            applyMapData();
            updateMap();
        }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceContainer container) {
        // Only the renderer's surface is dropped. The manager stays in mapController, so the next
        // onSurfaceAvailable reuses it.
        MapOverlayManager overlay = mapController;
        SelneRexRenderer renderer;
        if (overlay != null) {
            renderer = overlay.renderer;
        } else {
            renderer = null;
        }

        if (renderer != null) {
            renderer.destroySurface();
        }

        Surface surface = container.getSurface();
        if (surface != null) {
            surface.release();
        }
    }

    @Override
    public final void onVisibleAreaChanged(Rect rect) {
        if (!ObjectUtils.areEqual(insets, rect)) {
            insets = rect;
            updateMapView();
        }
    }

    @Override
    public final void onElevationReady(GLRouteRequest request) {
    }

    /**
     * Builds one of two layouts. With a navigation status, it shows a close-only action strip, map
     * actions for the current mode, the trip estimate and the routing info. Without one, it shows
     * search, favorites, settings and map actions for browsing.
     */
    @Override
    public final Template onGetTemplate() {
        CarContext context = getCarContext();
        NavigationStatus navState = ((GalileoApp) context.getApplicationContext()).locationService().navigationState;
        Action gps = gpsAction;
        Action pan = panAction;
        Action zoomIn = zoomInAction;
        Action zoomOut = zoomOutAction;
        if (navState != null) {
            ActionStrip.Builder actionListBuilder = new ActionStrip.Builder();
            actionListBuilder.addAction(closeNavAction);
            ActionStrip.Builder mapActions = new ActionStrip.Builder();
            ScreenState state = screenState;
            if (state instanceof RoutingState) {
                mapActions.addAction(zoomIn);
                mapActions.addAction(zoomOut);
                mapActions.addAction(pan);
            } else if (state instanceof NavigatingState) {
                mapActions.addAction(zoomIn);
                mapActions.addAction(zoomOut);
                mapActions.addAction(pan);
                mapActions.addAction(gps);
            } else if (state instanceof ZeroInstanceHolder) {
                mapActions.addAction(pan);
                // Pan, the speech toggle that matches the current setting and the route button.
                // This state is the only one with the speech and route actions.
                mapActions.addAction(AppSettings.INSTANCE.getTtsEnabled() ? unmutedAction : mutedAction);
                mapActions.addAction(routeAction);
            } else {
                // Any other ScreenState subclass throws, so a new state must be handled here and
                // in updateMapView.
                if (!(state instanceof ErrorState)) {
                    throw new NoWhenBranchMatchedException();
                }

                mapActions.addAction(pan);
            }

            NavigationTemplate.Builder templateModel = new NavigationTemplate.Builder();
            ActionStrip actionStrip = actionListBuilder.build();
            // validateOrThrow throws when the strip breaks the host's action limits, so buttons
            // added here must stay within the navigation and map constraints.
            ActionsConstraints.ACTIONS_CONSTRAINTS_NAVIGATION.validateOrThrow(actionStrip.getActions());
            templateModel.setActionStrip(actionStrip);
            ActionStrip mapActionStrip = mapActions.build();
            ActionsConstraints.ACTIONS_CONSTRAINTS_MAP.validateOrThrow(mapActionStrip.getActions());
            templateModel.setMapActionStrip(mapActionStrip);
            // Code 1 here and code 0 in the browse layout pick different pan-mode handlers in
            // NavigationToggleListener.
            NavigationToggleListener toggleListener = new NavigationToggleListener(this, 1);
            templateModel.setPanModeListener(toggleListener);
            double remainingDistance = navState.distance;
            // The arrival estimate for the whole remaining route uses the status's total duration
            // and distance, not the next maneuver.
            TravelEstimate travelEstimate = createTravelEstimate(navState.duration, remainingDistance);
            if (travelEstimate.getRemainingTimeSeconds() < 0L && travelEstimate.getRemainingTimeSeconds() != -1L) {
                Logger2.illegalArgument("The destination travel estimate's remaining time must be greater or equal to zero");
                return null;
            }

            templateModel.setDestinationTravelEstimate(travelEstimate);
            Step step = createStep(navState.maneuver, navState.instruction, navState.lanes);
            RoutingInfo.Builder routingInfoBuilder = new RoutingInfo.Builder();
            double distanceToManeuver = navState.distanceToNextManeuver;
            Distance distance = CategoryColors.toDistance(CoordinateFormatter.makeDistanceForUnit(distanceToManeuver, AppSettings.getLocaleSettings().unitSystem));
            Step currentStep = step;
            Distance currentDistance = distance;
            // A next step is added only when the current status has no lane data and the secondary
            // maneuver is not 0.
            if (navState.lanes == null) {
                int nextManeuver = navState.maneuverSecondary;
                if (nextManeuver != 0) {
                    routingInfoBuilder.setNextStep(createStep(nextManeuver, navState.instructionSecondary, null));
                }
            }

            if (currentStep != null && currentDistance != null) {
                // The host refuses a step with lanes but no lanes image. This case returns null
                // rather than building a template the host would reject.
                if (!currentStep.getLanes().isEmpty() && currentStep.getLanesImage() == null) {
                    Logger2.illegalState("Current step must have a lanes image if the lane information is set");
                    return null;
                }

                routingInfoBuilder.setCurrentStep(currentStep, currentDistance);
                templateModel.setNavigationInfo(routingInfoBuilder.build());
                return templateModel.build();
            }

            // createStep returns null when a lanes image exists without lanes, for example when it
            // is given an empty lane list. That null lands here.
            Logger2.illegalState("Current step and distance must be set during the navigating state");
            return null;
        }

        NavigationTemplate.Builder templateModel = new NavigationTemplate.Builder();
        ActionStrip.Builder actionListBuilder = new ActionStrip.Builder();
        actionListBuilder.addAction(searchAction);
        // Only favorites with a point are kept, since a button without a point would have nowhere
        // to route.
        Iterable favorites = FavoritesManager.getInstance().getFavorites();
        ArrayList favoritesList = new ArrayList<>();
        for (Object item : favorites) {
            if (((Favorite) item).point != null) {
                favoritesList.add(item);
            }
        }

        // A custom favorite shows the favorites list; otherwise home and work get their own buttons.
        boolean hasCustom = false;
        for (Object item : favoritesList) {
            if (((Favorite) item).kind == PlaceKind.CUSTOM) {
                hasCustom = true;
                break;
            }
        }

        if (hasCustom) {
            actionListBuilder.addAction(favoritesAction);
        } else {
            // HOME is checked before WORK, and the first matching favorite of each kind gets a
            // button. So the strip holds at most search, two favorites and settings, which are
            // four actions.
            for (PlaceKind kind : (List<PlaceKind>) ListUtils.listOf(new PlaceKind[]{PlaceKind.HOME, PlaceKind.WORK})) {
                Favorite match = null;
                for (Object item : favoritesList) {
                    if (((Favorite) item).kind == kind) {
                        match = (Favorite) item;
                        break;
                    }
                }

                if (match != null) {
                    RoutePoint point = match.point;
                    if (point == null) {
                        continue;
                    }

                    Action.Builder favoriteBuilder = new Action.Builder();
                    favoriteBuilder.setIcon(FavoritesHolder.createIcon(context, kind.iconRes, null));
                    favoriteBuilder.setOnClickListener(new FavoriteClickListener(this, point, 0));
                    actionListBuilder.addAction(favoriteBuilder.build());
                }
            }
        }

        // Settings is always the last action in the browse strip, after search and the favorite
        // buttons.
        actionListBuilder.addAction(settingsAction);
        ActionStrip actionStrip = actionListBuilder.build();
        ActionsConstraints.ACTIONS_CONSTRAINTS_NAVIGATION.validateOrThrow(actionStrip.getActions());
        templateModel.setActionStrip(actionStrip);
        ActionStrip.Builder actions = new ActionStrip.Builder();
        ScreenState state = screenState;
        // ErrorState and ZERO_INSTANCE show only pan in the browse layout. NavigatingState adds
        // the GPS button to zoom and pan, and RoutingState has zoom and pan.
        if (!(state instanceof ErrorState) && !ObjectUtils.areEqual(state, ZeroInstanceHolder.ZERO_INSTANCE)) {
            if (state instanceof NavigatingState) {
                actions.addAction(zoomIn);
                actions.addAction(zoomOut);
                actions.addAction(pan);
                actions.addAction(gps);
            } else {
                if (!(state instanceof RoutingState)) {
                    throw new NoWhenBranchMatchedException();
                }

                actions.addAction(zoomIn);
                actions.addAction(zoomOut);
                actions.addAction(pan);
            }
        } else {
            actions.addAction(pan);
        }

        ActionStrip mapActionStrip = actions.build();
        ActionsConstraints.ACTIONS_CONSTRAINTS_MAP.validateOrThrow(mapActionStrip.getActions());
        templateModel.setMapActionStrip(mapActionStrip);
        NavigationToggleListener toggleListener = new NavigationToggleListener(this, 0);
        templateModel.setPanModeListener(toggleListener);
        return templateModel.build();
    }

    /**
     * Code 4 only repositions the map. Codes 6 and 7 refresh the host session, the map data and
     * the template, in that order, so that onGetTemplate reads the updated state. Code 8 carries a
     * NavigationStatus, and 5 and unknown codes are ignored.
     */
    @Override
    public final void onEvent(int what, Object data) {
        switch (what) {
            case 4:
                updateMapView();
                return;
            case 5:
            default:
                return;
            case 6:
            case 7:
                updateNavigationState();
                applyMapData();
                invalidate();
                return;
            case 8:
                NavigationStatus status = null;
                if (data instanceof NavigationStatus) {
                    status = (NavigationStatus) data;
                }

                updateNavigationState();
                // No status means guidance stopped, so the screen returns to the zero state.
                // Status code 4 with a final message moves it to ErrorState and shows an alert.
                if (status == null) {
                    setMode(ZeroInstanceHolder.ZERO_INSTANCE);
                } else if (status.state == 4) {
                    ScreenState current = screenState;
                    ErrorState errorState = ErrorState.INSTANCE;
                    // The alert is shown only when entering ErrorState, not on each event while
                    // the screen is already in it. A status without a final message changes
                    // nothing.
                    if (!ObjectUtils.areEqual(current, errorState)) {
                        String message = status.finalMessage;
                        if (message != null) {
                            setMode(errorState);
                            Alert.Builder alertBuilder = new Alert.Builder(ALERT_ID, new CarText.Builder(message).build(), ALERT_DURATION_MS);
                            Action.Builder okBuilder = new Action.Builder();
                            CarContext context = getCarContext();
                            String okText = context.getString(R.string.ok);
                            Objects.requireNonNull(okText);
                            okBuilder.setTitle(okText);
                            okBuilder.setFlags(Action.FLAG_DEFAULT);
                            okBuilder.setOnClickListener(new NavigationClickListener(this, 2));
                            alertBuilder.addAction(okBuilder.build());
                            Action.Builder cancelBuilder = new Action.Builder();
                            String cancelText = context.getString(R.string.cancel);
                            Objects.requireNonNull(cancelText);
                            cancelBuilder.setTitle(cancelText);
                            // Cancel only closes the alert. Its listener does nothing, and the
                            // screen stays in ErrorState.
                            cancelBuilder.setOnClickListener(() -> { });
                            alertBuilder.addAction(cancelBuilder.build());
                            context.getCarService(AppManager.class).showAlert(alertBuilder.build());
                        }
                    }
                }

                invalidate();
                return;
        }
    }

    /**
     * A tap is converted from display to map coordinates. If a vector object lies there, it is
     * turned into a route point and a route to it is requested through showPlace.
     */
    @Override
    public final void onClick(float x, float y) {
        MapOverlayManager overlay = mapController;
        if (overlay != null) {
            MapPoint point = overlay.renderer.convertDisplayToInternal(x, y, scrollCenterPoint);
            GLMapVectorObject object = overlay.findVectorObjectAt(point);
            if (object != null) {
                showPlace(RoutePoint.placeFromVectorObject(object));
            }
        }
    }

    /**
     * Listeners registered here are removed in onDestroy. A TTS setting change invalidates the
     * template (the favorites' listener waits in AndroidAutoScreenParts).
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {
        // Each listener added here is removed in onDestroy. Adding this screen as a
        // location-service client and as a registry listener is how onEvent calls arrive.
        Log.d("AndroidAutoScreen", "OnCreate");
        AppSettings settings = AppSettings.INSTANCE;
        SettingsPropertyReference ttsProperty = new SettingsPropertyReference(0, 0, AppSettings.class, settings, "ttsEnabled", "getTtsEnabled()Z");
        Function0<Unit> invalidateReference = () -> {
            invalidate();
            return Unit.INSTANCE;
        };
        AppSettings.addPropertyListener(ttsProperty, this, false, invalidateReference);
        AppSettings.addPropertyListener(new SettingsPropertyReference(0, 1, AppSettings.class, settings, "routeFavoritesData", "getRouteFavoritesData()Ljava/lang/String;"), this,
                false, new RowCallback(1, this));
        ((GalileoApp) getCarContext().getApplicationContext()).locationService().addClient(this);
        ListenerRegistry.addListener(this);
        updateMapView();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Listeners are removed before the renderer is disposed. mapController is cleared before
        // dispose, so later callbacks see no map and return early.
        Log.d("AndroidAutoScreen", "OnDestroy");
        AppSettings.removeListeners(this);
        ((GalileoApp) getCarContext().getApplicationContext()).locationService().removeClient(this);
        ListenerRegistry.removeListener(this);
        MapOverlayManager overlay = mapController;
        if (overlay != null) {
            mapController = null;
            overlay.renderer.dispose();
        }
    }

    /**
     * A fling starts a renderer animation and switches to NavigatingState. In that state
     * updateMapView stops moving the camera, so the camera does not snap back to the location.
     */
    @Override
    public final void onFling(float dx, float dy) {
        MapOverlayManager overlay = mapController;
        SelneRexRenderer renderer = null;
        if (overlay != null) {
            renderer = overlay.renderer;
        }

        if (renderer == null) {
            return;
        }

        renderer.animate(new FlingAnimationTask(renderer, dx, dy, this));
        setMode(NavigatingState.INSTANCE);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // The zoom is NaN when there is no renderer. The finiteness check then skips the save, so
        // a stored zoom is never overwritten with NaN.
        MapOverlayManager overlay = mapController;
        SelneRexRenderer renderer;
        double mapZoom;
        if (overlay != null && (renderer = overlay.renderer) != null) {
            mapZoom = renderer.getMapZoom();
        } else {
            mapZoom = Double.NaN;
        }

        if (Math.abs(mapZoom) <= Double.MAX_VALUE) {
            AppSettings.setDouble(AppSettings.androidAutoMapZoom, AppSettings.settingDescriptors[100], mapZoom);
        }
    }

    /**
     * The surface callback is registered again on resume, as well as in the constructor, and the
     * map is refreshed.
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
        Log.d("AndroidAutoScreen", "OnResume");
        AppManager appManager = getCarContext().getCarService(AppManager.class);
        appManager.setSurfaceCallback(this);
        updateMap();
    }

    /**
     * Works like onFling: the renderer animates the scale around the given focus point, and the
     * mode switches to NavigatingState.
     */
    @Override
    public final void onScale(float s, float dx, float dy) {
        MapOverlayManager overlay = mapController;
        SelneRexRenderer renderer = overlay != null ? overlay.renderer : null;
        if (renderer == null) {
            return;
        }

        renderer.animate(new ScaleAnimationTask(renderer, s, dx, this, dy));
        setMode(NavigatingState.INSTANCE);
    }

    @Override
    public final void onScroll(float dx, float dy) {
        MapOverlayManager overlay = mapController;
        SelneRexRenderer renderer = overlay != null ? overlay.renderer : null;
        if (renderer == null) {
            return;
        }

        // Running animations are cancelled first, so a camera animation cannot overwrite the new
        // centre. The centre then moves by the display delta converted into map units.
        renderer.cancelMapAnimations();
        renderer.setMapCenter(renderer.getCurrentMapCenter(scrollCenterPoint).add(renderer.convertDisplayDeltaToInternal(dx, dy, scrollDeltaPoint)));
        setMode(NavigatingState.INSTANCE);
    }

    /**
     * Builds a Step from a maneuver index, a cue text and an optional lane list. The maneuver type
     * comes from a table for indices 0 to 27, with 0 outside that range. The icon comes from
     * another table for indices 0 to 29, with the straight icon outside it.
     */
    public final Step createStep(int man, String road, List lanes) {
        Step.Builder stepBuilder = new Step.Builder();
        boolean hasLanes = false;
        int[] maneuverTypes = ManeuverTables.maneuverTypes;
        int type;
        if (man >= 0 && man < 28) {
            type = maneuverTypes[man];
        } else {
            type = 0;
        }

        CarContext context = getCarContext();
        int[] maneuverIcons = ManeuverTables.maneuverIcons;
        CarIcon maneuverIcon = FavoritesHolder.createIcon(context,
                man >= 0 && man < 30 ? maneuverIcons[man] : R.drawable.ic_maneuver_straight,
                CarColor.DEFAULT);

        // The maneuver is built without exit number and angle, so the builder refuses any type that
        // requires them, as it refuses an invalid type.
        Maneuver maneuver = new Maneuver.Builder(type).setIcon(maneuverIcon).build();
        CarText carText = null;
        if (road != null) {
            carText = CarText.create(road);
            // TEXT_ONLY throws when the cue contains content the host refuses, so an invalid road
            // name ends the call with an exception.
            CarTextConstraints.TEXT_ONLY.validateOrThrow(carText);
        }

        CarIcon lanesImage;
        if (lanes != null) {
            for (LaneInfo info : (List<LaneInfo>) lanes) {
                ArrayList<LaneDirection> directions = new ArrayList<>();
                int[] flags = LaneBitmap.LANE_FLAGS;
                // Each lane gets one LaneDirection for each of the 10 LANE_FLAGS bits set in
                // directions. It is highlighted when the same bit is active or preferred.
                for (int index = 0; index < 10; index++) {
                    int flag = flags[index];
                    if (BitFlags.has(info.directions, flag)) {
                        // Subtraction binds tighter than &, so this tests the bits below flag.
                        // Example: if flag is 256 and directions also has bit 2, then (directions
                        // & 255) is not 0 and lowerSet is true.
                        boolean lowerSet = (info.directions & flag - 1) != 0;
                        int shape = 10;
                        if (flag == 2) {
                            shape = 2;
                        } else if (flag == 4) {
                            shape = 7;
                        } else if (flag == 8) {
                            shape = 5;
                        } else if (flag == 16) {
                            shape = 3;
                        } else if (flag == 32) {
                            shape = 4;
                        } else if (flag == 64) {
                            shape = 6;
                        } else if (flag == 128) {
                            shape = 8;
                        } else if (flag == 256) {
                            // For flag 256 the shape is 9 only when no lower direction bit is set;
                            // otherwise it keeps 10. Any flag that matches no case gets 2.
                            if (!lowerSet) {
                                shape = 9;
                            }
                        } else if (flag == 512) {
                            shape = 3;
                        } else if (flag == 1024) {
                            shape = 4;
                        } else {
                            shape = 2;
                        }

                        LaneDirection direction = LaneDirection.create(shape,
                                BitFlags.has(info.validTurn, flag) || BitFlags.has(info.activeTurn, flag));
                        Objects.requireNonNull(direction);
                        directions.add(direction);
                    }
                }

                Lane.Builder laneBuilder = new Lane.Builder();
                for (LaneDirection direction : directions) {
                    laneBuilder.addDirection(direction);
                }
                stepBuilder.addLane(laneBuilder.build());
                hasLanes = true;
            }

            // One bitmap is rendered for the whole lane list at surfaceScale, so it matches the
            // map's pixel density. It is stored in laneImageCache.
            FooterViews cache = laneImageCache;
            Bitmap bitmap = LaneBitmap.buildLaneBitmap(context, surfaceScale, lanes);
            IconCompat compat = IconCompat.createWithBitmap(bitmap);
            CarColor color = CarColor.DEFAULT;
            Objects.requireNonNull(color);
            lanesImage = new CarIcon.Builder(compat).setTint(color).build();
            cache.lanesImage = lanesImage;
        } else {
            lanesImage = null;
        }

        // An empty lane list still builds an image but adds no lane. That combination returns
        // null, so callers must handle a null step.
        if (lanesImage != null && !hasLanes) {
            Logger2.illegalState("A step must have lane data when the lanes image is set");
            return null;
        }

        stepBuilder.setManeuver(maneuver);
        if (lanesImage != null) {
            stepBuilder.setLanesImage(lanesImage);
        }
        if (carText != null) {
            // The cue is set only when a road name was given and passed the text check above.
            stepBuilder.setCue(road);
        }
        return stepBuilder.build();
    }

    /**
     * Failures of the map kind show a toast: the error's own message for routing-engine errors, or
     * an internet-connection hint for transfer errors. Any other map error is silent. Failures of
     * the map-info kind show an alert naming the map that lacks navigation data, and any other
     * error type throws.
     */
    @Override
    public final void onRouteFailed(Object error) {
        CarContext context = getCarContext();
        if (error instanceof GLMapErrorResult) {
            GLMapError mapError = ((GLMapErrorResult) error).error;
            String message;
            if (mapError.isValhallaError()) {
                message = mapError.message;
            } else if (mapError.isCURLError()) {
                message = context.getString(R.string.check_your_internet_connection);
            } else {
                message = null;
            }

            if (message != null) {
                context.getCarService(AppManager.class).showToast(message, CarToast.LENGTH_LONG);
            }
            return;
        }

        if (!(error instanceof MapInfoResult)) {
            throw new NoWhenBranchMatchedException();
        }

        Alert.Builder builder = new Alert.Builder(ALERT_ID, new CarText.Builder(context.getString(R.string.navigation_error)).build(), ALERT_DURATION_MS);
        GLMapInfo mapInfo = ((MapInfoResult) error).mapInfo;
        String mapName = mapInfo.getLocalizedName(AppSettings.getLocaleSettings());
        String errTemplate = context.getString(R.string.no_nav_data_error);
        // The localized template's placeholder is replaced with the map's localized name before it
        // becomes the alert subtitle.
        String descr = errTemplate.replace("[[[mapname]]]", mapName);
        CarText description = new CarText.Builder(descr).build();
        Objects.requireNonNull(description);
        builder.setSubtitle(description);

        Action.Builder okBuilder = new Action.Builder();
        String okText = context.getString(R.string.ok);
        Objects.requireNonNull(okText);
        okBuilder.setTitle(okText);
        okBuilder.setOnClickListener(() -> { });
        builder.addAction(okBuilder.build());
        context.getCarService(AppManager.class).showAlert(builder.build());
    }

    @Override
    public final void onRouteResult(GLRouteRequest request, RouteResult result) {
        if (result != null) {
            ((GalileoApp) getCarContext().getApplicationContext()).locationService().setRouteRequest(result);
        }

        this.getScreenManager().pop();
    }

    /**
     * Setting the current state again does nothing. A real change rebuilds the template and
     * repositions the map.
     */
    public final void setMode(ScreenState mode) {
        if (!ObjectUtils.areEqual(screenState, mode)) {
            screenState = mode;
            this.invalidate();
            this.updateMapView();
        }
    }

    /**
     * Gives RouteListener users the service's last location fix, for example as the start point of
     * a route.
     */
    @Override
    public final LocationHolder getLocationHolder() {
        return ((GalileoApp) getCarContext().getApplicationContext()).locationService().lastLocation;
    }

    /**
     * Builds waypoints from the current location to the given point. An existing route session
     * only updates its route; otherwise a new session is created and asked for a route.
     */
    public final void showPlace(RoutePoint point) {
        RoutePointParcelCreator creator = RouteWaypoints.CREATOR;
        Context context = getCarContext();
        LocationServiceConnection connection = ((GalileoApp) context.getApplicationContext()).locationService();
        RouteWaypoints waypoints = RoutePointParcelCreator.createRouteWithLocation(point, context, connection);
        RouteManager session = this.routeSession;
        if (session != null) {
            session.updateRoute(waypoints, (GalileoApp) context.getApplicationContext());
            return;
        }

        RouteManager created = this.routeSession = new RouteManager(waypoints, this);
        GalileoApp app = (GalileoApp) context.getApplicationContext();
        created.requestRoute(app);
    }

    /**
     * The close action: the navigation ends. With online routing it ends once the database is open
     * (FinishNavigationTask), where a recorded trip is saved.
     */
    public final void refreshRouting() {
        if (AppSettings.INSTANCE.useOnlineRouting()) {
            CoroutineLauncher.launch(CollectionUtils.lifecycleScope(getLifecycle()), null, null, new FinishNavigationTask(this), 3);
            return;
        }

        ((GalileoApp) getCarContext().getApplicationContext()).locationService().finishNavigation();
    }

    /**
     * Moves the camera and the location or route overlays. It is skipped when a MapTemplateHolder
     * on top of the stack fits the map to its own content, or before a surface or safe area exists.
     */
    public final void updateMapView() {
        // The map is left alone when the top screen is a MapTemplateHolder whose fitResults
        // returns true.
        Screen top = this.getScreenManager().getTop();
        GLMapAnimation newAnimation = null;
        MapTemplateHolder holder;
        if (top instanceof MapTemplateHolder) {
            holder = (MapTemplateHolder) top;
        } else {
            holder = null;
        }

        if (holder == null || !holder.fitResults()) {
            MapOverlayManager overlay = mapController;
            if (overlay != null) {
                SelneRexRenderer renderer = overlay.renderer;
                Context context = getCarContext();
                LocationHolder locationState = ((GalileoApp) context.getApplicationContext()).locationService().lastLocation;
                NavigationStatus navigationState = ((GalileoApp) context.getApplicationContext()).locationService().navigationState;
                GLMapAnimation previous = animation;
                if (previous != null) {
                    previous.cancel(true);
                }

                animation = null;
                FloatHolder centerX = new FloatHolder();
                FloatHolder centerY = new FloatHolder();
                AppSettings settings = AppSettings.INSTANCE;
                // The anchor is given as fractions of the safe area. navigationNorthUp keeps it in the
                // middle; otherwise it sits 20% above the bottom.
                if (AppSettings.getBoolean(AppSettings.navigationNorthUp, settings, AppSettings.settingDescriptors[53])) {
                    centerX.value = 0.5F;
                    centerY.value = 0.5F;
                } else {
                    centerX.value = 0.5F;
                    centerY.value = 0.2F;
                }

                if (!safeArea.isEmpty()) {
                    Rect area = safeArea;
                    float left = area.left;
                    // Turns the safe-area fraction into a surface fraction measured from the
                    // bottom. Example: surface 1000x600 with safe area left 100, width 800, bottom
                    // 550, height 500 gives x = (400+100)/1000 = 0.5 and y = (100+50)/600 = 0.25.
                    centerX.value = (area.width() * centerX.value + left) / surfaceWidth;
                    float bottomOffset = surfaceHeight - safeArea.bottom;
                    centerY.value = (safeArea.height() * centerY.value + bottomOffset) / surfaceHeight;
                    ScreenState state = screenState;
                    // NavigatingState and RoutingState start no camera animation, since the user
                    // has moved the map, but the overlays below still update. Zero and Error
                    // states follow the location, or fit the route when a status exists.
                    if (!(state instanceof ZeroInstanceHolder) && !(state instanceof ErrorState)) {
                        if (!(state instanceof NavigatingState) && !(state instanceof RoutingState)) {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else if (navigationState == null) {
                        newAnimation = renderer.animate(new CarCameraAnimation(this, renderer, locationState, centerX, centerY));
                    } else {
                        newAnimation = navigationState.animateToBounds(overlay, ((GalileoApp) context.getApplicationContext()).locationService(),
                                centerX.value, centerY.value, safeArea.width(), safeArea.height(), false, 1);
                    }

                    animation = newAnimation;
                    // Without a status, the overlays follow the last location. With one, the
                    // status updates the map and the route track's visibility follows it.
                    if (navigationState == null) {
                        overlay.updateFromLocation(locationState, 3);
                        return;
                    }

                    navigationState.updateMap(overlay, ((GalileoApp) context.getApplicationContext()).locationService(), 3);
                    RouteTrackRenderer trackRenderer = overlay.routeOverlay;
                    if (trackRenderer != null) {
                        trackRenderer.updateVisibility(navigationState);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the map. With androidAutoShowMarkersAndTracks set, the visible bookmarks and tracks
     * are shown once the database is open; otherwise they are taken off the map.
     */
    public final void updateMap() {
        // Does nothing without a map. With the markers-and-tracks setting on, a task loads them
        // onto the overlay; otherwise the overlay's tracks are cleared.
        MapOverlayManager overlay = mapController;
        if (overlay == null) {
            return;
        }

        AppSettings settings = AppSettings.INSTANCE;
        if (AppSettings.getBoolean(AppSettings.androidAutoShowMarkersAndTracks, settings, AppSettings.settingDescriptors[102])) {
            CoroutineLauncher.launch(CollectionUtils.lifecycleScope(getLifecycle()), null, null, new AnimationTaskRunner(this, overlay, null, 3), 3);
            return;
        }

        overlay.clearTracks();
    }
}
