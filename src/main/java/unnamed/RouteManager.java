/*
 * Plans a route for a set of waypoints and reports it to a listener. updateRoute first cancels
 * anything in flight and stores the new waypoints. It then builds a routing request (kind 0),
 * rebuilds a route from a saved track (kind 1) or builds one from a relation (kind 2). For kind 0,
 * requestRoute may serve a cached route or start an online request, an offline request, or both.
 * Their answers come back through onOnlineRouteResult and onOfflineRouteResult, and publishResult
 * merges what has arrived, sorts the alternatives and, once neither request is pending, asks for
 * elevation or reports the failure. The three nullable request ids act as pending markers, and
 * each change to them is followed by onRequestsChanged.
 */
package unnamed;

import android.location.Location;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapError;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.MapPoint;
import globus.glroute.CostingOptions;
import globus.glroute.GLRoute;
import globus.glroute.GLRouteElevation;
import globus.glroute.GLRoutePoint;
import globus.glroute.GLRouteRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.IndexedValue;

public final class RouteManager {

    public final RouteListener callback;
    public RouteWaypoints params;
    /**
     * The request most recently built by requestRoute; both result callbacks compare against it by
     * identity, so answers to an older request are ignored.
     */
    public GLRouteRequest request;
    /**
     * Ids of in-flight requests, where null means none is pending; publishResult and
     * onRouteChanged read them to decide whether the route is final or may be requested again.
     */
    public Long elevationRequestId;
    public Long onlineRequestId;
    public Long offlineRequestId;
    public GLRoute onlineRoute;
    public GLRoute offlineRoute;
    public GLMapErrorResult onlineError;
    public GLMapErrorResult offlineError;
    /**
     * Costing JSON the current request was built with; onRouteChanged compares it with the current
     * settings to detect option changes that need a new route.
     */
    public String costingJson;

    public RouteManager(RouteWaypoints params, RouteListener callback) {
        this.callback = callback;
        this.params = params;
        // The costing snapshot is taken at once, so the first onRouteChanged compares against the
        // settings as they were at construction.
        this.costingJson = costingOptionsJson(params.routeType);
    }

    public final void updateRoute(RouteWaypoints params, GalileoApp app) {
        // Pending requests are cancelled before the params are replaced, so late answers for the
        // old waypoints are rejected by the null-id guards.
        this.cancelPendingRequests();
        this.setParams(params);
        RouteWaypoints param = this.params;
        if (param.kind == 0) {
            requestRoute(app);
        } else if (param.kind == 1) {
            // The track is looked up by UUID in the database; a missing track and track data that
            // cannot be turned into a route both end in a null result.
            ModelTrack trackModel = ModelTrack.Companion.findByUUID(param.name, DbHelper.INSTANCE.getRealm());
            boolean routeFlag = BitFlags.hasFlag(this.params.flags, 2);
            RouteResult result;
            GLRoute route;
            if (trackModel != null
                    && (route = Common.INSTANCE.routeFromTrackData(trackModel.getData(), trackModel.getExtra(), routeFlag)) != null) {
                int flags = routeFlag ? 2 : 0;
                // The result's waypoints take the track's UUID and colour rather than the caller's
                // params, and keep only bit 2 of the flags.
                result = new RouteResult(new GLRoute[]{route}, new RouteWaypoints(trackModel.getUuid(), trackModel.getColor(), flags), 0);
            } else {
                result = null;
            }
            GLRouteRequest request = this.request;
            if (result != null) {
                // Kinds 1 and 2 answer synchronously and hand over this.request, which is whatever
                // the last kind-0 request left behind and may be null.
                this.callback.onRouteResult(request, result);
            } else {
                this.callback.onRouteResult(request, null);
            }
        } else if (param.kind == 2) {
            RouteResult result2 = AwaitUtil.routeFromRelation(param.relation, BitFlags.hasFlag(param.flags, 2));
            GLRouteRequest request = this.request;
            if (result2 != null) {
                this.callback.onRouteResult(request, result2);
            } else {
                this.callback.onRouteResult(request, null);
            }
        }
    }

    public final void onRouteChanged(GalileoApp app, GLRoute route) {
        RouteWaypoints param = this.params;
        // Only kind 0 routes react. If nothing is shown, at least two points exist and no request
        // of any kind is pending, the same params are simply requested again.
        if (param.kind == 0) {
            if (route == null && param.pointCount >= 2 && this.onlineRequestId == null && this.offlineRequestId == null && this.elevationRequestId == null) {
                updateRoute(param, app);
                return;
            }

            // Named routes keep their own routing type, while unnamed ones follow the current
            // routing-mode setting. Example: an unnamed route planned with type 1 while the
            // setting is now 2 gets new waypoints with type 2 and flag bit 4 added, and is
            // requested again.
            int routeType = param.name != null ? param.routeType : AppSettings.INSTANCE.getRoutingMode();

            RouteWaypoints tempParams = this.params;
            int currentType = tempParams.routeType;
            if (currentType != routeType) {
                updateRoute(routeType != currentType
                        ? new RouteWaypoints(tempParams.waypoints, routeType, tempParams.flags | 4, null, tempParams.name)
                        : tempParams, app);
            } else {
                // With the routing type unchanged, the route is requested again only if the
                // costing options for that type changed since the last request.
                if (!ObjectUtils.areEqual(this.costingJson, costingOptionsJson(routeType))) {
                    updateRoute(this.params, app);
                }
            }
        }
    }

    public final void onOfflineRouteResult(GLRouteRequest request, GLRoute route, GLMapError error, GLMapInfo mapInfo) {
        // Ignored unless it answers the current request and an offline request is still marked
        // pending. The id is cleared before publishResult so that it can tell whether this was the
        // last outstanding request.
        if (this.request == request && this.offlineRequestId != null) {
            String name2 = "offline";
            reportRouteResult(this.params, name2, error);
            this.offlineRequestId = null;
            this.callback.onRequestsChanged();
            this.offlineRoute = route;
            this.offlineError = error != null ? new GLMapErrorResult(error) : null;
            // mapInfo names a map lacking routing data and is passed through so publishResult can
            // report it as the failure.
            this.publishResult(mapInfo);
        }
    }

    /**
     * Builds analytics parameters from the routing type, the network label and any error details,
     * but sends the event only when the analytics setting is on. Types outside 0 to 10 are
     * labelled unknown.
     */
    public static void reportRouteResult(RouteWaypoints params, String network, GLMapError error) {
        Map<String, String> map = new HashMap<>();
        String name;
        switch (params.routeType) {
            case 0: {
                name = "auto";
                break;
            }
            case 1: {
                name = "bicycle";
                break;
            }
            case 2: {
                name = "pedestrian";
                break;
            }
            case 3: {
                name = "straight";
                break;
            }
            case 4: {
                name = "bus";
                break;
            }
            case 5: {
                name = "bikeshare";
                break;
            }
            case 6: {
                name = "truck";
                break;
            }
            case 7: {
                name = "taxi";
                break;
            }
            case 8: {
                name = "motor_scooter";
                break;
            }
            case 9: {
                name = "motorcycle";
                break;
            }
            case 10: {
                name = "multimodal";
                break;
            }
            default: {
                name = "unknown";
                break;
            }
        }
        map.put("type", name);
        map.put("network", network);
        if (error != null) {
            map.put("result", "error");
            map.put("code", String.valueOf(error.getErrorCode()));
            map.put("domain", error.getErrorDomain());
            // The message key is left out when the error carries no message.
            String message = error.message;
            if (message != null) {
                map.put("message", message);
            }
        } else {
            map.put("result", "success");
        }
        if (!AppSettings.INSTANCE.isAppAnalyticsSend()) {
            return;
        }
        AnalyticsTracker.trackEvent(AnalyticsCategory.ROUTE, "Request Route", null, map, null, null, 122);
    }

    public final void publishResult(GLMapInfo mapInfo) {
        GLRoute baseRoute;
        // The online route takes priority over the offline one whenever both are set.
        if (this.onlineRoute != null) {
            baseRoute = this.onlineRoute;
        } else {
            baseRoute = this.offlineRoute;
        }
        RouteResult result;
        if (baseRoute != null) {
            RouteWaypoints waypoints = this.params;
            ArrayList<GLRoute> routes = new ArrayList<>();
            routes.add(baseRoute);
            GLRoute[] alternateRoutes = baseRoute.getAlternates();
            for (GLRoute alternative : alternateRoutes) {
                routes.add(alternative);
            }
            // The main route and its alternates are reordered before publishing.
            Iterable<IndexedValue<GLRoute>> sortedRoutes = CollectionUtils2.indexed(routes);
            // Routes are ordered by ascending duration, so the original main route need not stay
            // first. Example: a main route of 600 s with alternates of 540 s and 720 s is
            // published as 540, 600, 720.
            Comparator<GLRoute> costAscending = Comparator.comparingDouble(GLRoute::getDuration);
            Iterable ascendingRoutes = CollectionUtils2.sortedWith(sortedRoutes, Comparator.comparing(IndexedValue<GLRoute>::getValue, costAscending));
            // The indexed wrappers are unwrapped back into plain routes for the result array.
            ArrayList<GLRoute> orderedRoutes = new ArrayList<>(CollectionsExt.collectionSizeOrDefault(ascendingRoutes, 10));
            for (IndexedValue<GLRoute> entry : (Iterable<IndexedValue<GLRoute>>) ascendingRoutes) {
                orderedRoutes.add((GLRoute) entry.getValue());
            }
            GLRoute[] interim = orderedRoutes.toArray(new GLRoute[0]);
            result = new RouteResult(interim, waypoints, 0);
        } else {
            result = null;
        }
        // A route is published as soon as either request yields one, even while the other is still
        // running, so the listener may later receive a replacing result.
        if (result != null) {
            this.callback.onRouteResult(this.request, result);
        }
        // The final step runs only when no online or offline request is pending. A route triggers
        // the elevation lookup. Otherwise a missing map is reported before a routing error, and
        // the online error before the offline one; when none is known, nothing is reported.
        if (this.onlineRequestId == null && this.offlineRequestId == null) {
            if (result != null) {
                requestElevation(result);
            } else if (mapInfo != null) {
                this.callback.onRouteFailed(new MapInfoResult(mapInfo));
            } else {
                GLMapErrorResult value = this.onlineError;
                if (value == null) {
                    value = this.offlineError;
                }
                if (value != null) {
                    this.callback.onRouteFailed(value);
                }
            }
        }
    }

    public final void onOnlineRouteResult(GLRouteRequest request, GLRoute route, GLMapError error) {
        // When the online answer holds a route, the still-running offline request is cancelled.
        // Its id is cleared first, so its late callback fails the guard in onOfflineRouteResult. A
        // failed online answer leaves the offline request running as a fallback.
        if (this.request == request && this.onlineRequestId != null) {
            String name = "online";
            reportRouteResult(this.params, name, error);
            if (route != null && this.offlineRequestId != null) {
                Long offlineId = this.offlineRequestId;
                this.offlineRequestId = null;
                this.callback.onRequestsChanged();
                GLRouteRequest.cancel(offlineId);
            }
            this.onlineRequestId = null;
            this.callback.onRequestsChanged();
            this.onlineRoute = route;
            this.onlineError = error != null ? new GLMapErrorResult(error) : null;
            // mapInfo is null here because missing-map failures come only from the offline path.
            this.publishResult(null);
        }
    }

    public final void setElevationRequestId(Long id) {
        this.elevationRequestId = id;
        // Every change of the elevation id is announced, clearing included.
        this.callback.onRequestsChanged();
    }

    public final void setParams(RouteWaypoints params) {
        RouteWaypoints oldParam = this.params;
        this.params = params;
        // The listener hears about a params change only when the new value differs from the old
        // one.
        if (!ObjectUtils.areEqual(oldParam, params)) {
            this.callback.onParamsChanged();
        }
    }

    public final void requestRoute(GalileoApp app) {
        // Results and errors from the previous run are wiped first so publishResult cannot mix
        // them with new answers.
        this.onlineRoute = null;
        this.offlineRoute = null;
        this.onlineError = null;
        this.offlineError = null;
        RouteWaypoints param2 = this.params;
        if (param2.pointCount < 2) {
            // With fewer than two points no request is built. The listener gets a null request and
            // a null result, and this.request is left as it was.
            this.callback.onRouteResult(null, null);
        } else {
            GLRouteRequest originalRequest = new GLRouteRequest();
            originalRequest.setLocale(AppSettings.INSTANCE.getTtsLocale());
            originalRequest.setUnitSystem(AppSettings.getLocaleSettings().unitSystem);
            // Bit 1 of the flags selects optimization. Further down, it also decides whether the
            // online and offline requests run exclusively or side by side.
            originalRequest.setOptimize(BitFlags.hasFlag(this.params.flags, 1));
            // The costing snapshot is refreshed so onRouteChanged compares against the options
            // this request actually uses.
            this.costingJson = costingOptionsJson(this.params.routeType);
            // Routing types 4, 5, 7, 8 and 10 get no costing options set here.
            switch (this.params.routeType) {
                case 0: {
                    originalRequest.setAutoWithOptions(AppSettings.getAutoOptions());
                    break;
                }
                case 1: {
                    originalRequest.setBicycleWithOptions(AppSettings.getBicycleOptions());
                    break;
                }
                case 2: {
                    originalRequest.setPedestrianWithOptions(AppSettings.getPedestrianOptions());
                    break;
                }
                case 3: {
                    originalRequest.setStraightWithOptions(new CostingOptions.Straight());
                    break;
                }
                case 6: {
                    originalRequest.setTruckWithOptions(AppSettings.getTruckOptions());
                    break;
                }
                case 9: {
                    originalRequest.setMotorcycleWithOptions(AppSettings.getMotorcycleOptions());
                    break;
                }
            }
            RoutePoint firstWaypoint = this.params.getFirstWaypoint();
            RoutePoint lastWaypoint = this.params.getLastWaypoint();
            for (RoutePoint waypoint : (List<RoutePoint>) this.params.waypoints) {
                if (!waypoint.isPlaceholder()) {
                    int routingMode = this.params.routeType;
                    int routingType;
                    // For routing types other than 1 and 2, interior points get routing type 3 and
                    // the endpoints get 0, while types 1 and 2 use 0 throughout. Example: a type 0
                    // route A, B, C sends A and C as 0 and B as 3. The test uses equals, so an
                    // interior point equal to the first or last one is also sent as 0.
                    if (routingMode != 2 && routingMode != 1 && !waypoint.equals(firstWaypoint) && !waypoint.equals(lastWaypoint)) {
                        routingType = 3;
                    } else {
                        routingType = 0;
                    }
                    GLRoutePoint point = new GLRoutePoint(waypoint.latitude, waypoint.longitude, Double.NaN, routingType);
                    // A point marked as the current location takes its coordinates from the
                    // listener's location holder when one exists. The bearing is attached only
                    // when the point's routing type is non-zero.
                    if (waypoint.isLocationPoint) {
                        LocationHolder uLocation = this.callback.getLocationHolder();
                        if (uLocation != null) {
                            Location aLocation = uLocation.location;
                            point.lat = aLocation.getLatitude();
                            point.lon = aLocation.getLongitude();
                            if (routingType != 0) {
                                point.heading = uLocation.bearing;
                            }
                        }
                    }
                    originalRequest.addPoint(point);
                }
            }
            // Online routing is allowed for setting values 0 and 1, never for straight lines.
            int allowOnline = 1;
            // Example: a setting value of 2 rules out online routing, while 0 or 1 keeps it
            // allowed for any type but straight.
            if (this.params.routeType != 3) {
                AppSettings settings = AppSettings.INSTANCE;
                DevOptionKey onlineSetting = AppSettings.navigationMode;
                DevOption[] properties = AppSettings.settingDescriptors;
                if (AppSettings.getInt(onlineSetting, settings, properties[39]) != 0
                        && AppSettings.getInt(onlineSetting, settings, properties[39]) != 1) {
                    allowOnline = 0;
                }
            } else {
                allowOnline = 0;
            }
            // The request is stored before anything starts, so the callbacks, which carry this
            // same object, pass the identity check.
            this.request = originalRequest;
            // Optimized requests run online or offline, never both: online when allowed and the
            // network is up, offline otherwise.
            if (originalRequest.getOptimize()) {
                if (allowOnline != 0 && ConnectivityUtils.isNetworkAvailable(app)) {
                    this.onlineRequestId = originalRequest.startOnline(new RouteCallback(app, this, originalRequest));
                    this.callback.onRequestsChanged();
                    return;
                }
                this.requestOfflineRoute(app, originalRequest, this.params);
            } else {
                // Non-optimized requests first look for a cached answer keyed by the request JSON.
                // The lookup and the parse both happen under the cache's read lock.
                ReadWriteCache cache = (ReadWriteCache) app.routeCache.getValue();
                String json = originalRequest.getJson();
                ReentrantReadWriteLock.ReadLock lock = cache.lock.readLock();
                lock.lock();
                GLRoute cachedRoute;
                try {
                    String cachedJson = (String) cache.entries.get(json);
                    cachedRoute = cachedJson != null ? GLRoute.ParseFromJSON(cachedJson) : null;
                } finally {
                    lock.unlock();
                }
                // A cache hit is published as an offline route with no request pending, so
                // publishResult goes straight on to the elevation step.
                if (cachedRoute != null) {
                    this.offlineRoute = cachedRoute;
                    this.publishResult(null);
                    return;
                }
                // Without a cache hit, online and offline requests may run side by side. Whichever
                // route arrives first is published, and an online route cancels the offline
                // request.
                if (allowOnline != 0 && ConnectivityUtils.isNetworkAvailable(app)) {
                    this.onlineRequestId = originalRequest.startOnline(new RouteCallback(app, this, originalRequest, 0));
                    this.callback.onRequestsChanged();
                }
                this.requestOfflineRoute(app, originalRequest, this.params);
            }
        }
    }

    public final void requestOfflineRoute(GalileoApp app, GLRouteRequest request, RouteWaypoints params) {
        // Returns early if a newer request has replaced this one. The missing-map check runs only
        // when no online request is in flight and the type is not straight.
        if (this.request != request) {
            return;
        }
        if (this.onlineRequestId == null && params.routeType != 3) {
            // A waypoint whose maps have no downloaded routing data is reported as a missing map.
            GLMapInfo missingMap = null;
            for (RoutePoint waypoint : (List<RoutePoint>) params.waypoints) {
                if (!waypoint.isPlaceholder()) {
                    GLMapInfo[] maps = GLMapManager.MapsAtPoint(MapPoint.CreateFromGeoCoordinates(waypoint.latitude, waypoint.longitude));
                    if (maps == null || maps.length == 0) {
                        continue;
                    }
                    missingMap = (GLMapInfo) ArrayUtils.first(maps);
                    // A single map with a non-zero size for argument 2 clears the waypoint.
                    // Otherwise the first map listed at the point is reported. The loop ends at
                    // the first uncovered waypoint, and waypoints with no maps at all are skipped.
                    for (GLMapInfo map : maps) {
                        if (map.getSizeOnDisk(2) > 0L) {
                            missingMap = null;
                            break;
                        }
                    }
                    if (missingMap != null) {
                        break;
                    }
                }
            }
            if (missingMap != null) {
                // A dummy id of 0 marks an offline request as pending so onOfflineRouteResult
                // accepts the synthetic answer. That answer carries no route and no error, only
                // the missing map, and ends in onRouteFailed.
                this.offlineRequestId = 0L;
                this.callback.onRequestsChanged();
                this.onOfflineRouteResult(request, null, null, missingMap);
                return;
            }
        }
        String config;
        try {
            // The offline engine configuration is read from the app assets; if it cannot be read,
            // the request still starts with an empty configuration.
            InputStream stream = app.getAssets().open("valhalla.json");
            config = AppUtils.readStreamToString(stream);
        } catch (IOException e) {
            e.printStackTrace();
            config = "";
        }
        this.offlineRequestId = request.startOffline(config, new OfflineRouteCallback(app, this, request));
        this.callback.onRequestsChanged();
    }

    public final void cancelPendingRequests() {
        // Each id is cleared and announced before its cancel call, so any callback for it that
        // arrives later fails the null-id guard.
        if (this.onlineRequestId != null) {
            Long id = this.onlineRequestId;
            this.onlineRequestId = null;
            this.callback.onRequestsChanged();
            GLRouteRequest.cancel(id);
        }
        if (this.offlineRequestId != null) {
            Long id = this.offlineRequestId;
            this.offlineRequestId = null;
            this.callback.onRequestsChanged();
            GLRouteRequest.cancel(id);
        }
        if (this.elevationRequestId != null) {
            Long id = this.elevationRequestId;
            this.setElevationRequestId(null);
            GLRouteElevation.cancelRequest(id);
        }
    }

    public final void requestElevation(RouteResult result) {
        // Elevation is fetched only for a route without height data, and only when the colour's
        // type is 2 or 3. The id is kept so cancelPendingRequests can stop it.
        if (result.getRoute().getHeightData() == null) {
            RouteWaypoints params = this.params;
            Common common = Common.INSTANCE;
            if (common.trackColorGetType(params.color) == 2 || common.trackColorGetType(params.color) == 3) {
                ElevationRouteCallback elevationCallback = new ElevationRouteCallback(this, result);
                this.setElevationRequestId(GLRouteElevation.requestOfflineHeightForRoute(result.getRoute(), false, elevationCallback));
            }
        }
    }

    /**
     * Returns the costing JSON for a routing type. Each type without its own options, straight (3)
     * included, yields the JSON of default straight options.
     */
    public static String costingOptionsJson(int routingMode) {
        CostingOptions options;
        switch (routingMode) {
            case 0:
                options = AppSettings.getAutoOptions();
                break;
            case 1:
                options = AppSettings.getBicycleOptions();
                break;
            case 2:
                options = AppSettings.getPedestrianOptions();
                break;
            case 6:
                options = AppSettings.getTruckOptions();
                break;
            case 9:
                options = AppSettings.getMotorcycleOptions();
                break;
            default:
                options = new CostingOptions.Straight();
                break;
        }
        return options.getJson();
    }
}
