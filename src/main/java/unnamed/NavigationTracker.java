/*
 * Runs turn-by-turn guidance over a RouteResult. A GLRouteTracker built from its routes is fed the
 * service's latest fix in update(), which fills the shared NavigationStatus (target, distances,
 * remaining time, maneuvers, lanes, map box), records the track, pushes the status to the
 * LocationService and speaks announcements. The RouteManager reports back through the
 * RouteListener methods: onRouteResult swaps in the new route and tracker, resets per-route state
 * and calls update() again, while onRequestsChanged publishes the busy flag. onRouteResult and
 * onRouteFailed stamp the time that throttles reroute(), which rebuilds the waypoints from the
 * current location onward and asks the manager for a new route.
 */
package unnamed;

import android.app.Application;
import android.location.Location;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapError;
import globus.glmap.GLMapStorageFile;
import globus.glroute.GLRouteManeuver;
import globus.glroute.GLRouteRequest;
import globus.glroute.GLRouteTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NavigationTracker implements RouteListener {
    public final LocationService service;
    public RouteResult routeResult;
    public GLRouteTracker tracker;
    public final RouteManager routeManager;
    public final NavigationStatus status;
    public final GLMapBBox bbox;
    public RouteWaypoints waypoints;
    /**
     * Speed band in km/h for which lookAheadDistance was chosen; a new band is picked only when
     * the speed leaves this one.
     */
    public SpeedRange speedRange;
    /**
     * Radius for the map box ahead of the user. It stays 0 while the speed is 0, because the
     * initial band is 0 to 0.
     */
    public double lookAheadDistance;
    /**
     * Maneuver last handled by the announcement logic; a different maneuver from the tracker
     * triggers the stage-1 announcement.
     */
    public GLRouteManeuver announcedManeuver;
    public boolean wasOnRoute;
    /**
     * Epoch millis of the last route result or failure; automatic rerouting is tried only 20 s or
     * more after it.
     */
    public long lastRouteResponseTime;
    /**
     * Handle of the running track recording, 0 while none has started.
     */
    public long trackRecordHandle;
    /**
     * Last instruction spoken on routes whose waypoints.kind is not 0, so the same text is not
     * repeated on every fix.
     */
    public String lastInstruction;

    /**
     * Builds the tracker on the route at routeIndex and optionally aims at routePoint. It then
     * tells the service about the waypoints and the stopped state, and runs update() once so the
     * status reflects the current fix if there is one.
     */
    public NavigationTracker(LocationService locationService, RouteResult routeResult, RoutePoint routePoint) {
        this.service = locationService;
        this.routeResult = routeResult;
        // The status starts with the encoded first waypoint, or null when the waypoint list is
        // empty.
        this.status = new NavigationStatus(CollectionUtils2.firstOrNull(this.routeResult.waypoints.waypoints) != null ? RoutePoint.encode((RoutePoint) CollectionUtils2.firstOrNull(this.routeResult.waypoints.waypoints)) : null, 133693439);
        RouteResult routeResult2 = this.routeResult;
        this.waypoints = routeResult2.waypoints;
        this.tracker = new GLRouteTracker(routeResult2.routes, routeResult2.routeIndex);
        this.routeManager = new RouteManager(this.routeResult.waypoints, this);
        this.bbox = new GLMapBBox();
        this.speedRange = new SpeedRange(0.0d, 0.0d);
        if (routePoint != null) {
            this.status.setTargetPoint(routePoint);
            // indexOf is -1 when routePoint is not among the waypoints; the tracker then keeps its
            // own target index.
            int indexOf = this.routeResult.waypoints.waypoints.indexOf(routePoint);
            if (indexOf >= 0) {
                this.tracker.setCurrentTargetPointIndex(indexOf);
            }
        }
        locationService.notifyPointUpdate(this.waypoints);
        locationService.notifyStopped();
        update();
    }

    /**
     * One guidance pass per location fix. It does nothing without a fix and returns early after
     * switching to an alternative route. Otherwise it ends by notifying the service and speaking
     * at most one announcement.
     */
    public final void update() {
        LocationService service = this.service;
        LocationHolder location = service.lastFix;
        if (location == null) {
            return;
        }
        float speed = location.speed;
        float averageSpeed = location.averageSpeed;
        Location fix = location.location;
        long recordHandle = this.trackRecordHandle;
        NavigationStatus status = this.status;
        // Each pass retries until trackStorage finds the file, so recording starts on the first
        // fix where the file is available.
        if (recordHandle == 0L) {
            GLMapStorageFile file = StorageProvider.trackStorage(service).findFile("navigation_track.dat", true);
            if (file != null) {
                status.trackFileName = "navigation_track.dat";
                this.trackRecordHandle = Common.INSTANCE.startRecordTrack(file);
            }
        }
        // While recording, every fix is handed to a NavigationTask on the app's coroutine scope.
        if (this.trackRecordHandle != 0L) {
            Application application = service.getApplication();
            CoroutineLauncher.launch(((GalileoApp) application).appScope, null, null, new NavigationTask(this, location, null, 2), 3);
        }
        // A negative index means no target is set yet. When the first waypoint is the user's own
        // location, index 1 skips it so the tracker aims at the first real destination.
        if (this.tracker.getCurrentTargetPointIndex() < 0) {
            RoutePoint firstPoint = (RoutePoint) CollectionUtils2.firstOrNull(this.routeResult.waypoints.waypoints);
            if (firstPoint != null && firstPoint.isLocationPoint) {
                this.tracker.setCurrentTargetPointIndex(1);
            }
        }
        // The returned maneuver may be null, and the branches below check for that.
        GLRouteManeuver maneuver = this.tracker.updateLocation(fix.getLatitude(), fix.getLongitude(), location.bearing);
        int currentRoute = this.tracker.getCurrentRoute();
        int routeIndex = this.routeResult.routeIndex;
        RouteManager routeManager = this.routeManager;
        // While a route request is pending, a route change seen by the tracker is ignored so it
        // cannot race the incoming result.
        boolean requesting = routeManager.onlineRequestId != null || routeManager.offlineRequestId != null;
        Integer switchedRoute;
        if (currentRoute != routeIndex && !requesting) {
            switchedRoute = currentRoute;
        } else {
            switchedRoute = null;
        }
        // The tracker moved onto one of the alternative routes: make it the active one.
        if (switchedRoute != null) {
            int newIndex = switchedRoute;
            RouteResult result = this.routeResult;
            // The new result keeps the routes and waypoints but selects the route the tracker is
            // now on. It goes through the manager's callback as a fresh result with elevation
            // requested, and the return keeps this pass from using the tracker built for the old
            // route.
            if (result.routeIndex != newIndex) {
                result = new RouteResult(result.routes, result.waypoints, newIndex);
            }
            routeManager.cancelPendingRequests();
            routeManager.callback.onRouteResult(routeManager.request, result);
            routeManager.requestElevation(result);
            return;
        }
        status.currentTargetPointIndex = this.tracker.getCurrentTargetPointIndex();
        boolean[] passedRoutes = status.didPassRoute;
        Iterable points = this.routeResult.waypoints.waypoints;
        // Hidden points (the empty slots, which the route leaves out) are never chosen as the
        // target, so the tracker's index counts the same points as this list.
        ArrayList visiblePoints = new ArrayList<>();
        for (Object point : points) {
            if (!((RoutePoint) point).isPlaceholder()) {
                visiblePoints.add(point);
            }
        }
        int currentTargetPointIndex = this.tracker.getCurrentTargetPointIndex();
        int waypointCount = this.waypoints.pointCount;
        RoutePoint target = status.getTargetPoint();
        boolean onRoute = this.tracker.isOnRoute();
        // With more than two waypoints, the target follows the tracker's index, clamped into the
        // visible list, whenever the user is on route or the old target is gone. That choice steps
        // past a current-location point: visible [here, B, C] with index 0 gives B. Off route, a
        // target still in the list is kept. With two or fewer waypoints, the target is the last
        // visible point.
        if (visiblePoints.isEmpty()) {
            target = null;
        } else if (waypointCount > 2) {
            if (onRoute || target == null || visiblePoints.indexOf(target) < 0) {
                int index = AppUtils.clamp(currentTargetPointIndex, 0, visiblePoints.size() - 1);
                if (((RoutePoint) visiblePoints.get(index)).isLocationPoint) {
                    int next = index + 1;
                    if (next < visiblePoints.size()) {
                        index = next;
                    }
                }
                target = (RoutePoint) visiblePoints.get(index);
            }
        } else {
            target = (RoutePoint) CollectionUtils2.lastOrNull(visiblePoints);
        }
        status.setTargetPoint(target);
        double distanceToNextManeuver = this.tracker.getDistanceToNextManeuver();
        double distanceToLastPoint = this.tracker.getDistanceToLastPoint();
        double distanceFromRoute = this.tracker.getDistanceFromRoute();
        boolean onRouteNow = this.tracker.isOnRoute();
        double duration = this.routeResult.getRoute().getDuration();
        double remainingDuration;
        // The route's own timing is used unless the route has no duration or routeType is 3. In
        // that case the time is estimated from the fix's average speed: for example, 1500
        // remaining at 2.5 gives 600. The result is NaN when the average speed is under 0.1.
        if (!(duration < 0.1) && this.routeResult.waypoints.routeType != 3) {
            remainingDuration = this.tracker.getRemainingDuration();
        } else {
            double avgSpeed = averageSpeed;
            if (avgSpeed < 0.1) {
                remainingDuration = Double.NaN;
            } else {
                remainingDuration = this.tracker.getRemainingDistance() / avgSpeed;
            }
        }
        status.duration = remainingDuration;
        status.distance = this.tracker.getRemainingDistance();
        status.distanceToLastPoint = distanceToLastPoint;
        status.distanceToNextManeuver = distanceToNextManeuver;
        status.locationOnRoute = this.tracker.getLocationOnRoute();
        status.onRoute = onRouteNow;
        status.bearingAngleOnRoute = (float) this.tracker.getBearingAngleOnRoute();
        status.progressIndex = this.tracker.getProgressIndex();
        status.maneuverIndex = maneuver != null ? maneuver.getIndex() : -1;
        status.maneuver = maneuver != null ? maneuver.getType() : 0;
        // The secondary maneuver and instruction are cleared on each pass and set again below only
        // when the next maneuver follows closely.
        status.maneuverSecondary = 0;
        status.instructionSecondary = null;
        String shortInstruction;
        if (maneuver != null) {
            shortInstruction = maneuver.getShortInstruction();
        } else {
            shortInstruction = null;
        }
        // The maneuver's short text wins. Otherwise, when waypoints.kind is not 0, there is no
        // text within 50 m of the last point. Off route by 50 m or more, maneuver 5 is shown with
        // a move-to-route or back-to-route phrase. On route, there is no text.
        if (shortInstruction != null && shortInstruction.length() != 0) {
            status.instruction = shortInstruction;
        } else if (this.routeResult.waypoints.kind != 0) {
            if (distanceToLastPoint < 50.0) {
                status.instruction = null;
            } else if (!onRouteNow && !(distanceFromRoute < 50.0)) {
                status.maneuver = 5;
                status.distanceToNextManeuver = distanceFromRoute;
                // wasOnRoute chooses "back to route" over "to route". It is set only in the
                // on-route branch and cleared in onRouteResult.
                if (this.wasOnRoute) {
                    VoiceLocale fallback = VoiceLocales.english;
                    String language = AppSettings.INSTANCE.getTtsLocale();
                    // The phrase set follows the TTS locale tag and falls back to English when no
                    // set matches.
                    VoiceLocale phrases = VoiceLocales.findByTag(language);
                    status.instruction = (phrases == null ? VoiceLocales.english : phrases).returnToRoutePhrase;
                } else {
                    VoiceLocale fallback = VoiceLocales.english;
                    String language = AppSettings.INSTANCE.getTtsLocale();
                    VoiceLocale phrases = VoiceLocales.findByTag(language);
                    status.instruction = (phrases == null ? VoiceLocales.english : phrases).moveToRoutePhrase;
                }
            } else {
                this.wasOnRoute = true;
                status.instruction = null;
            }
        } else {
            status.instruction = null;
        }
        // Defaults for the approach distance and the at-maneuver distance; both are narrowed below
        // by speed and routeType.
        double announceDistance = 1000.0;
        double transitionDistance = 100.0;
        if (maneuver != null) {
            status.nextManeuverStartPoint = maneuver.getStartPoint();
            // Close to a short maneuver (under 300 m away and at most 150 m long), the maneuver
            // after it is shown too, for example for a turn 200 m ahead that is 120 m long.
            if (distanceToNextManeuver < 300.0 && maneuver.getLength() <= 150.0) {
                GLRouteManeuver nextManeuver = this.routeResult.getRoute().getNextManeuver(maneuver);
                if (nextManeuver != null) {
                    status.maneuverSecondary = nextManeuver.getType();
                    status.instructionSecondary = nextManeuver.getShortInstruction();
                }
            }
            // Lanes appear within 1000 m of a maneuver that has any. The existing status list is
            // reused: it is trimmed to the lane count, and each entry is replaced only when its
            // directions, valid turn or active turn differ. The list is published only if some
            // lane has an active turn.
            if (maneuver.getLanesCount() > 0 && distanceToNextManeuver <= 1000.0) {
                List lanes = status.lanes;
                if (lanes == null) {
                    lanes = new ArrayList<>();
                }
                while (lanes.size() > maneuver.getLanesCount()) {
                    lanes.remove(lanes.size() - 1);
                }
                int lanesCount = maneuver.getLanesCount();
                boolean hasActiveLane = false;
                for (int lane = 0; lane < lanesCount; lane++) {
                    int turnDirectionsAtLane = maneuver.getTurnDirectionsAtLane(lane);
                    int validTurnAtLane = maneuver.getValidTurnAtLane(lane);
                    int activeTurnAtLane = maneuver.getActiveTurnAtLane(lane);
                    LaneInfo laneInfo = (LaneInfo) CollectionUtils2.getOrNull(lane, lanes);
                    if (laneInfo == null || laneInfo.directions != turnDirectionsAtLane || laneInfo.validTurn != validTurnAtLane
                            || laneInfo.activeTurn != activeTurnAtLane) {
                        laneInfo = new LaneInfo(turnDirectionsAtLane, validTurnAtLane, activeTurnAtLane);
                    }
                    if (laneInfo.activeTurn != 0) {
                        hasActiveLane = true;
                    }
                    if (lane < lanes.size()) {
                        lanes.set(lane, laneInfo);
                    } else {
                        lanes.add(laneInfo);
                    }
                }
                status.lanes = hasActiveLane ? lanes : null;
            } else {
                status.lanes = null;
            }
            // Off the route: ask for a new route at most every 20 seconds and only with an accurate fix.
            if (!onRouteNow && this.routeResult.waypoints.routeType != 3) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: 25 s after the last response, 120 m from the route, 20 m accuracy and
                // no pending request give a reroute. With routeType 0 the user must also be over
                // 100 m from the last point. RouteType 3 never reroutes here.
                if (routeManager.onlineRequestId == null && routeManager.offlineRequestId == null && currentTimeMillis - this.lastRouteResponseTime >= 20000L
                        && (this.routeResult.waypoints.routeType != 0 || distanceToLastPoint > 100.0) && distanceFromRoute > 50.0
                        && fix.getAccuracy() < 50.0F) {
                    reroute();
                }
            }
        } else {
            status.lanes = null;
        }
        int routeCount = this.routeResult.routes.length;
        // An alternative is flagged once when passed; the flags stay set until onRouteResult clears
        // them.
        for (int route = 0; route < routeCount; route++) {
            // The active route is skipped, and each alternative is queried only until it is
            // flagged.
            if (route != this.routeResult.routeIndex && !passedRoutes[route] && this.tracker.didPassRoute(route)) {
                passedRoutes[route] = true;
            }
        }
        double speedKmh;
        // The 3.6 factor turns m/s into km/h, and NaN or infinite speed counts as 0.
        if (Math.abs(speed) <= Float.MAX_VALUE) {
            speedKmh = speed * 3.6;
        } else {
            speedKmh = 0.0;
        }
        // A NaN origin marks that no box was computed; only routeType 3 leaves it so.
        status.bboxOriginX = Double.NaN;
        if (this.routeResult.waypoints.routeType != 3) {
            // Pick how far ahead to show from the current speed band, with overlapping bands.
            SpeedRange range = this.speedRange;
            // Bands overlap so that speed hovering at a boundary does not flip the look-ahead. At
            // 31 km/h the 28–62 band (1200 m) is chosen and kept down to 28. At 27 km/h the 600 m
            // band (18–32) is chosen. RouteType 2 at 10 km/h or less uses 200 m, and types 1 and 2
            // up to 20 km/h use 400 m.
            if (!(speedKmh >= range.min) || !(speedKmh <= range.max)) {
                int mode = this.routeResult.waypoints.routeType;
                if (mode == 2 && speedKmh <= 10.0) {
                    this.lookAheadDistance = 200.0;
                    this.speedRange = new SpeedRange(0.0, 12.0);
                } else if (mode != 2 && mode != 1 || !(speedKmh <= 20.0)) {
                    if (speedKmh <= 30.0) {
                        this.lookAheadDistance = 600.0;
                        this.speedRange = new SpeedRange(18.0, 32.0);
                    } else if (speedKmh <= 60.0) {
                        this.lookAheadDistance = 1200.0;
                        this.speedRange = new SpeedRange(28.0, 62.0);
                    } else if (speedKmh <= 120.0) {
                        this.lookAheadDistance = 2400.0;
                        this.speedRange = new SpeedRange(58.0, 122.0);
                    } else {
                        this.lookAheadDistance = 3000.0;
                        this.speedRange = new SpeedRange(118.0, Double.MAX_VALUE);
                    }
                } else {
                    this.lookAheadDistance = 400.0;
                    this.speedRange = new SpeedRange(8.0, 22.0);
                }
            }
            double radius = this.lookAheadDistance;
            Double maneuverLength;
            if (maneuver != null) {
                maneuverLength = maneuver.getLength();
            } else {
                maneuverLength = null;
            }
            boolean hasNextManeuver = status.maneuverSecondary != 0;
            // A non-finite or non-positive radius becomes 0.
            if (!(Math.abs(radius) <= Double.MAX_VALUE) || !(radius > 0.0)) {
                radius = 0.0;
            }
            double distance;
            // A NaN or infinite distance falls back to the radius, and a negative one to 0.
            if (Math.abs(distanceToNextManeuver) <= Double.MAX_VALUE) {
                if (distanceToNextManeuver < 0.0) {
                    distance = 0.0;
                } else {
                    distance = distanceToNextManeuver;
                }
            } else {
                distance = radius;
            }
            double span;
            // With a secondary maneuver, the span covers the distance to the next maneuver, its
            // length and an 80 m margin. Otherwise it is 1.2 times the distance. For example, 250
            // m away and 100 m long gives 430, and with a radius of 1200 the box uses 430.
            if (hasNextManeuver && maneuverLength != null && Math.abs(maneuverLength.doubleValue()) <= Double.MAX_VALUE) {
                double lengthValue = maneuverLength;
                span = distance + (lengthValue < 0.0 ? 0.0 : lengthValue) + 80.0;
            } else {
                span = distance * 1.2;
            }
            double min = Math.min(radius, span);
            // The bbox field is passed in and reused on every pass.
            GLMapBBox box = this.tracker.bboxForSegment(this.bbox, min);
            status.bboxOriginX = box.origin_x;
            status.bboxOriginY = box.origin_y;
            status.bboxSizeX = box.size_x;
            status.bboxSizeY = box.size_y;
        }
        // The status is sent before the speech logic below changes its stage, so listeners see a
        // new stage only with the next update.
        service.notifyStatus(status);
        // Announcement stages: 1 after the maneuver, 2 approaching, 3 at the maneuver, 4 finished.
        int stage = status.state;
        // After stage 4, nothing is announced until onRouteResult resets the stage to 0.
        if (stage != 4) {
            RouteResult result = this.routeResult;
            String announcement;
            // On these routes only a changed instruction is spoken, and within 50 m of the last
            // point guidance finishes with the arrived phrase.
            if (result.waypoints.kind != 0) {
                announcement = status.instruction;
                if (ObjectUtils.areEqual(this.lastInstruction, announcement)) {
                    announcement = null;
                } else {
                    this.lastInstruction = announcement;
                }
                if (distanceToLastPoint < 50.0) {
                    status.state = 4;
                    AppSettings settings = AppSettings.INSTANCE;
                    if (settings.getTtsEnabled()) {
                        VoiceLocale fallback = VoiceLocales.english;
                        String language = settings.getTtsLocale();
                        VoiceLocale phrases = VoiceLocales.findByTag(language);
                        service.speak((phrases == null ? VoiceLocales.english : phrases).arrivedPhrase);
                    }
                }
            } else {
                // On a new maneuver, stage 0 (a fresh route) picks the previous maneuver's
                // pre-transition text, and stages 2 or 3 pick the post-transition text of the
                // maneuver just left; both move to stage 1. At stage 1 the change is only
                // recorded.
                GLRouteManeuver announced = this.announcedManeuver;
                if (announced != maneuver) {
                    if (stage != 1) {
                        if (stage == 0) {
                            GLRouteManeuver previousManeuver = result.getRoute().getPreviousManeuver(maneuver);
                            this.announcedManeuver = previousManeuver;
                            if (previousManeuver != null) {
                                announcement = previousManeuver.getVerbalPreTransitionInstruction();
                            } else {
                                announcement = null;
                            }
                        } else if (announced != null) {
                            announcement = announced.getVerbalPostTransitionInstruction();
                        } else {
                            announcement = null;
                        }
                        status.state = 1;
                        stage = 1;
                    } else {
                        announcement = null;
                    }
                    this.announcedManeuver = maneuver;
                } else {
                    announcement = null;
                }
                // The approach distance depends on speed: 50 m up to 12 km/h, 100 m up to 25 km/h,
                // 300 m up to 90 km/h, and 1000 m above that. At 50 km/h, for example, the
                // approach is spoken 300 m ahead.
                if (speedKmh <= 12.0) {
                    announceDistance = 50.0;
                } else if (speedKmh <= 25.0) {
                    announceDistance = 100.0;
                } else if (speedKmh <= 90.0) {
                    announceDistance = 300.0;
                }
                // The approach is spoken once per maneuver, since the stage stays 2 or 3 until the
                // maneuver changes. A route approach alert, when present, replaces the text.
                if (distanceToNextManeuver <= announceDistance && stage != 2 && stage != 3) {
                    announcement = maneuver.getVerbalPreTransitionInstruction();
                    String approachAlert = this.routeResult.getRoute().getApproachAlert(announcement, distanceToNextManeuver);
                    if (approachAlert != null) {
                        announcement = approachAlert;
                    }
                    status.state = 2;
                    stage = 2;
                }
                // The at-maneuver distance is 10 m for routeType 1, 5 m for routeType 2, and the
                // 100 m default otherwise.
                int mode = this.routeResult.waypoints.routeType;
                if (mode != 1) {
                    if (mode == 2) {
                        transitionDistance = 5.0;
                    }
                } else {
                    transitionDistance = 10.0;
                }
                if (distanceToNextManeuver < transitionDistance && stage != 3) {
                    announcement = maneuver.getVerbalTransitionInstruction();
                    status.state = 3;
                }
            }
            int maneuverType = status.maneuver;
            // Arrival requires being within 50 m of the last point, stopped, with maneuver type 4,
            // 5 or 6. The stage then becomes 4, and the final message is the last maneuver's text
            // or the finish_ahead string. A non-empty pre-transition text from that maneuver
            // replaces the announcement.
            if (!(distanceToLastPoint >= 50.0) && speedKmh == 0.0 && (maneuverType == 4 || maneuverType == 5 || maneuverType == 6)) {
                GLRouteManeuver lastManeuver = this.routeResult.getRoute().getLastManeuver();
                status.state = 4;
                String transitionInstruction;
                if (lastManeuver != null) {
                    transitionInstruction = lastManeuver.getTransitionInstruction();
                } else {
                    transitionInstruction = null;
                }
                status.finalMessage = transitionInstruction;
                if (transitionInstruction == null || transitionInstruction.length() == 0) {
                    status.finalMessage = service.getString(R.string.finish_ahead);
                }
                String verbalPreTransitionInstruction;
                if (lastManeuver != null) {
                    verbalPreTransitionInstruction = lastManeuver.getVerbalPreTransitionInstruction();
                } else {
                    verbalPreTransitionInstruction = null;
                }
                if (verbalPreTransitionInstruction != null && verbalPreTransitionInstruction.length() != 0) {
                    announcement = verbalPreTransitionInstruction;
                }
            }
            // One announcement at most is spoken per pass (the last one chosen above), and only
            // with TTS enabled.
            if (AppSettings.INSTANCE.getTtsEnabled()) {
                service.speak(announcement);
            }
        }
    }

    @Override
    public final LocationHolder getLocationHolder() {
        return this.service.lastFix;
    }

    /**
     * Builds new waypoints from the current location followed by the target and every later point:
     * [S, A, B, C] with target B gives [here, B, C]. Type, colour and name are kept, flag 4 is
     * added, and the manager's request is restarted with them. Nothing happens without a
     * current-location point or when the target is not in the list.
     */
    public final void reroute() {
        RoutePoint defaultPoint = RoutePoint.EMPTY;
        RoutePoint currentLocationPlace = RoutePoint.currentLocationPlace(this.service.lastFix, this.service);
        if (currentLocationPlace != null) {
            int indexOf = this.waypoints.waypoints.indexOf(this.status.getTargetPoint());
            if (indexOf < 0) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(currentLocationPlace);
            while (indexOf < this.waypoints.waypoints.size()) {
                arrayList.add(this.waypoints.waypoints.get(indexOf));
                indexOf++;
            }
            Application application = this.service.getApplication();
            if (application == null) {
                throw new NullPointerException("null cannot be cast to non-null type com.garvobex.galileo.GalileoApp");
            }
            GalileoApp galileoApp = (GalileoApp) application;
            RouteWaypoints routeWaypoints = this.waypoints;
            int i = routeWaypoints.routeType;
            int i2 = routeWaypoints.flags | 4;
            ColorUtils colorUtils = new ColorUtils(routeWaypoints.color);
            String str = this.waypoints.name;
            RouteWaypoints routeWaypoints2 = new RouteWaypoints(arrayList, i, i2, colorUtils, str);
            RouteManager routeManager = this.routeManager;
            routeManager.getClass();
            routeManager.cancelPendingRequests();
            routeManager.setParams(routeWaypoints2);
            galileoApp.ensureInitialized();
            routeManager.requestRoute(galileoApp);
        }
    }

    @Override
    public final void onRouteFailed(Object outcome) {
        this.lastRouteResponseTime = System.currentTimeMillis();
        GLMapErrorResult gLMapErrorResult = (GLMapErrorResult) (!(outcome instanceof GLMapErrorResult) ? null : outcome);
        if (gLMapErrorResult != null) {
            GLMapError gLMapError = gLMapErrorResult.error;
            if (gLMapError != null) {
                if (gLMapError.isValhallaError()) {
                    Toast.makeText(this.service, gLMapError.message, 0).show();
                } else if (gLMapError.isCURLError()) {
                    Toast.makeText(this.service, this.service.getString(R.string.check_your_internet_connection), 0).show();
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsCategory event = AnalyticsCategory.ROUTING;
                        int i = 0 >> 0;
                        AnalyticsTracker.logEvent(event, "Internet Disabled", null, null, null, null, 122);
                    }
                }
                if (!gLMapError.isValhallaError() && !gLMapError.isSystemError(GLMapError.ECANCELED)) {
                    Application application = this.service.getApplication();
                    if (application == null) {
                        throw new NullPointerException("null cannot be cast to non-null type com.garvobex.galileo.GalileoApp");
                    }
                    ((GalileoApp) application).getMainHandler().postDelayed(new PostDelayedAction(12, this), 5000L);
                }
            }
        }
    }

    @Override
    public final void onElevationReady(GLRouteRequest gLRouteRequest) {
        RouteResult result = this.routeResult;
        LocationService service = this.service;
        result.save(service);
        service.notifyStopped();
    }

    @Override
    public final void onRequestsChanged() {
        RouteManager routeManager = this.routeManager;
        // A pending height request also counts as busy, so rerouting stays true until the route is
        // complete.
        boolean busy = routeManager.onlineRequestId != null || routeManager.offlineRequestId != null || routeManager.elevationRequestId != null;
        NavigationStatus status = this.status;
        status.updating = busy;
        this.service.notifyStatus(status);
    }

    @Override
    public final void onParamsChanged() {
    }

    @Override
    public final void onRouteResult(GLRouteRequest gLRouteRequest, RouteResult routeResult) {
        this.lastRouteResponseTime = System.currentTimeMillis();
        if (routeResult != null) {
            this.routeResult = routeResult;
            double duration = this.routeManager.params.routeType != 3 ? this.routeResult.getRoute().getDuration() : Double.NaN;
            this.status.duration = duration;
            this.tracker = new GLRouteTracker(this.routeResult.routes, this.routeResult.routeIndex);
            this.wasOnRoute = false;
            this.status.distance = this.routeResult.getRoute().getLength();
            this.status.state = 0;
            this.status.updating = false;
            boolean[] zArr = this.status.didPassRoute;
            Arrays.fill(zArr, 0, zArr.length, false);
            this.routeResult.save(this.service);
            this.service.notifyStopped();
            update();
        }
    }
}
