/*
 * Plans and follows a route on a map. It keeps an ordered list of route points with their markers,
 * sends them as a routing request and draws the returned track. On each location update it works
 * out the current maneuver, the spoken instruction, the camera zoom and bearing, and the remaining
 * distance and time shown in the panel views. requestRoute starts a route, and its callback runs
 * on the UI thread, stores the route data and then calls updateNavigation, which reads the GPS
 * state held by the application. Only one request runs at a time: a call made while one is in
 * flight sets a pending flag, and that call is replayed when the result arrives. The maneuver
 * status and last maneuver fields carry state between updates so that each instruction is voiced
 * once.
 */
package com.garvobex.galileo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.selnerex.GLMapBBox;
import com.selnerex.GLMapDrawable;
import com.selnerex.GLMapRouteData;
import com.selnerex.GLMapRouteManeuverData;
import com.selnerex.GLMapTrack;
import com.selnerex.GLMapTrackData;
import com.selnerex.SelneRex;
import com.selnerex.MapGeoPoint;
import com.selnerex.MapPoint;
import com.selnerex.RoutePoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class RoutingHelper {

    /**
     * Read only when fitting a new route on screen: together with compactLayout it decides whether
     * the right or the bottom edge is kept free of the track.
     */
    public boolean toolbarVisible;

    /**
     * START gets no marker, and requestRoute overwrites its position with the current GPS fix.
     * Every type except TRANSIT is sent to the router as a stop.
     */
    public enum RoutePointType {
        START,
        STOP,
        TRANSIT,
        END
    }

    /**
     * Pairs the RoutePoint sent to the router with the map drawable that marks it, so that the
     * type, the stop flag and the marker image stay in step.
     */
    public static final class RoutePointItem {
        public GLMapDrawable marker;
        public RoutePointType pointType;
        public RoutePoint routePoint;

        /**
         * Copies only the coordinates and then lets setPointType fill in the stop flag and create
         * the marker, so a new item is on the map as soon as it is built.
         */
        public RoutePointItem(MapGeoPoint point, RoutePointType type, Activity activity, SelneRex mapView) {
            routePoint = new RoutePoint();
            routePoint.lat = point.lat;
            routePoint.lon = point.lon;
            setPointType(type, activity, mapView);
        }

        /**
         * Can be called again to change an item's type. The marker is created once and then
         * reused, with only its bitmap swapped. Switching to START removes the marker from the
         * map. The offset centres the bitmap on the point: a 48x48 bitmap gets an offset of 24,24.
         */
        public void setPointType(RoutePointType type, Activity activity, SelneRex mapView) {
            pointType = type;
            routePoint.isStop = (type != RoutePointType.TRANSIT);
            Bitmap bm = null;
            Logger logger = ((GalileoApp) activity.getApplication()).logger;
            switch (type) {
                case START:
                    break;
                case STOP:
                    bm = Utils.drawableToBitmap(ContextCompat.getDrawable(
                            activity, R.drawable.ic_route_point_stop));
                    logger.log("changeType: STOP " + Logger.describePoint(routePoint));
                    break;
                case TRANSIT:
                    bm = Utils.drawableToBitmap(ContextCompat.getDrawable(
                            activity, R.drawable.ic_route_point_transit));
                    logger.log("changeType: TRANSIT " + Logger.describePoint(routePoint));
                    break;
                case END:
                    bm = Utils.drawableToBitmap(ContextCompat.getDrawable(
                            activity, R.drawable.ic_route_point_finish));
                    break;
            }
            if (bm != null) {
                if (marker == null) {
                    // The drawable is created lazily and added to the map view only once, so later
                    // type changes do not stack duplicate markers.
                    marker = new GLMapDrawable(268435461);
                    mapView.add(marker);
                }
                marker.setBitmap(bm);
                marker.setOffset(bm.getWidth() / 2, bm.getHeight() / 2);
                marker.setPosition(MapPoint.CreateFromGeoCoordinates(routePoint.lat, routePoint.lon));
            } else if (marker != null) {
                mapView.remove(marker);
                marker = null;
            }
        }
    }

    /**
     * The order is the travel order. updateNavigation treats the last element as the destination,
     * and the off-route loop treats the first and last elements as endpoints that are never
     * dropped. updateNavigation and requestRoute use this list without a null check.
     */
    public ArrayList<RoutePointItem> routePoints;
    GLMapRouteData routeData;
    GLMapTrack track;
    /**
     * Set by every route result and whenever the fix is on the route. Cleared when a reroute
     * fires, so a second reroute waits until the route is rejoined or a new result arrives.
     */
    boolean followingRoute;
    /**
     * Only set when a route result arrives. An off-route reroute is considered only 10 seconds or
     * more after it.
     */
    long lastUpdateTime;
    /**
     * Straight-line metres from the current fix to the last route point. It is Double.MAX_VALUE
     * when the list is empty.
     */
    public double distanceToEnd;
    /**
     * Taken from the settings at each request. Mode 3 makes the camera bearing point at the next
     * maneuver instead of along the route.
     */
    public int routeMode;
    /**
     * True from the moment a request is sent until its callback has finished, including the
     * updateNavigation call made inside the callback.
     */
    public boolean requestInProgress;
    boolean routeRequestPending;
    /**
     * Replaced only by a new message while on the route and never cleared here, so readers see the
     * most recent instruction.
     */
    public String verbalInstruction;

    /**
     * mapZoom, maneuverStartPoint, bearing and locationOnRoute are camera values computed by
     * updateNavigation for the caller to apply to the map.
     */
    public double mapZoom;
    public MapPoint maneuverStartPoint;
    public float bearing;

    public MapPoint locationOnRoute;

    public TextView streetNameText;
    /**
     * Mirrors the state last requested from setPanelVisible, so repeated calls with the same value
     * do not restart the fade.
     */
    private boolean panelVisible;
    public RelativeLayout instructionsPanel;
    public ImageView maneuverIcon;
    public ImageView nextManeuverIcon;
    public TextView distanceText;
    public TextView remainingDistanceText;
    public TextView arrivalTimeText;
    public TextView durationText;
    public FloatingActionButton startButton;
    public ProgressBar progressBar;
    public RelativeLayout loadingOverlay;

    public boolean compactLayout;

    /**
     * Maps maneuver types 2 to 29 to their icons. Any other value, including 0, 1 and negative
     * values, gets icon 01.
     */
    private static int getManeuverIconRes(int type) {
        switch (type) {
            case 2:
                return R.drawable.ic_icon_maneuver_02;
            case 3:
                return R.drawable.ic_icon_maneuver_03;
            case 4:
                return R.drawable.ic_icon_maneuver_04;
            case 5:
                return R.drawable.ic_icon_maneuver_05;
            case 6:
                return R.drawable.ic_icon_maneuver_06;
            case 7:
                return R.drawable.ic_icon_maneuver_07;
            case 8:
                return R.drawable.ic_icon_maneuver_08;
            case 9:
                return R.drawable.ic_icon_maneuver_09;
            case 10:
                return R.drawable.ic_icon_maneuver_10;
            case 11:
                return R.drawable.ic_icon_maneuver_11;
            case 12:
                return R.drawable.ic_icon_maneuver_12;
            case 13:
                return R.drawable.ic_icon_maneuver_13;
            case 14:
                return R.drawable.ic_icon_maneuver_14;
            case 15:
                return R.drawable.ic_icon_maneuver_15;
            case 16:
                return R.drawable.ic_icon_maneuver_16;
            case 17:
                return R.drawable.ic_icon_maneuver_17;
            case 18:
                return R.drawable.ic_icon_maneuver_18;
            case 19:
                return R.drawable.ic_icon_maneuver_19;
            case 20:
                return R.drawable.ic_icon_maneuver_20;
            case 21:
                return R.drawable.ic_icon_maneuver_21;
            case 22:
                return R.drawable.ic_icon_maneuver_22;
            case 23:
                return R.drawable.ic_icon_maneuver_23;
            case 24:
                return R.drawable.ic_icon_maneuver_24;
            case 25:
                return R.drawable.ic_icon_maneuver_25;
            case 26:
                return R.drawable.ic_icon_maneuver_26;
            case 27:
                return R.drawable.ic_icon_maneuver_27;
            case 28:
                return R.drawable.ic_icon_maneuver_28;
            case 29:
                return R.drawable.ic_icon_maneuver_29;
            default:
                return R.drawable.ic_icon_maneuver_01;
        }
    }

    private void setPanelVisible(boolean visible) {
        if (visible != panelVisible) {
            panelVisible = visible;
            updatePanelVisibility();
        }
    }

    /**
     * Returns the first point in list order that lies closer than maxDistance, not the nearest
     * one. The distance is measured in projected map coordinates, not metres, and the comparison
     * is strict. For example, with points at distances 5 and 3 and a maxDistance of 10, the point
     * at 5 is returned if it comes first. Returns null when no point qualifies or the list is
     * empty.
     */
    public RoutePointItem findPointNear(MapPoint referencePoint, double maxDistance) {
        for (RoutingHelper.RoutePointItem point : routePoints) {
            MapPoint routePoint = MapPoint.CreateFromGeoCoordinates(point.routePoint.lat, point.routePoint.lon);
            double distance = Math.hypot(referencePoint.x - routePoint.x, referencePoint.y - routePoint.y);
            if (distance < maxDistance)
                return point;
        }
        return null;
    }

    /**
     * Showing makes the panel visible before fading it in. Hiding fades it out and only then sets
     * it to GONE, so the panel keeps its layout space until the fade ends.
     */
    public void updatePanelVisibility() {
        if (instructionsPanel == null)
            return;
        if (panelVisible) {
            instructionsPanel.setVisibility(View.VISIBLE);
            AnimationHelper.animate(instructionsPanel, 0.0f, 1.0f, true, null);
        } else {
            AnimationHelper.animate(instructionsPanel, 1.0f, 0.0f, true,
                    new AnimationHelper.AnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            instructionsPanel.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Undoes the loading state set by requestRoute. It runs at the start of every request
     * callback, whether the request succeeded or failed.
     */
    public void resetRouteUi(final MainActivity activity) {
        if (loadingOverlay != null) {
            AnimationHelper.animate(loadingOverlay, 1.0f, 0.0f, true, null);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (startButton != null) {
            if (Utils.isNetworkAvailable(activity))
                startButton.a(null, true);
            else
                Toast.makeText(activity, activity.getResources().getString(R.string.check_your_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a GPS fix and a non-null routePoints list. Without route data it only refreshes the
     * panel texts, showing a zero maneuver distance and NaN for the other values.
     */
    public void updateNavigation(final MainActivity activity, SelneRex  mapView) {
        if (activity == null)
            return;
        GpsState gpsState = ((GalileoApp) activity.getApplication()).gpsState;
        Location lastLocation = gpsState.lastLocation;
        if (lastLocation != null) {
            float bearing = gpsState.heading;
            MapGeoPoint coord = new MapGeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            // Starts as the raw fix and is replaced by the snapped route position below when the
            // fix lies on the route.
            locationOnRoute = new MapPoint(coord);
            double speed = 0.0;
            this.bearing = bearing;
            // This is the map's current zoom. It is overwritten below only when there is a
            // maneuver and a map view.
            this.mapZoom = (mapView != null ?  mapView.getMapZoom() : 0.0);
            if (routePoints.size() == 0)
                distanceToEnd = Double.MAX_VALUE;
            else {
                RoutePoint lastRoutePoint = routePoints.get(routePoints.size() - 1).routePoint;
                MapGeoPoint lastPointCoord = new MapGeoPoint(lastRoutePoint.lat, lastRoutePoint.lon);
                distanceToEnd = SelneRex.distanceInMeters(coord, lastPointCoord);
            }
            double distance;
            if (routeData != null) {
                // updateLocation advances the route data to the fix and returns the current
                // maneuver. The distance to the next maneuver is read after that call.
                GLMapRouteManeuverData maneuver = routeData.updateLocation(coord, bearing);
                distance = routeData.getDistanceToNextManeuver();
                if (streetNameText != null) {
                    String[] streetNames = routeData.getNextStreetNames(maneuver);
                    // Shows only the first street name. If there is none, the label keeps its
                    // previous text.
                    if (streetNames != null && streetNames.length > 0)
                        streetNameText.setText(streetNames[0]);
                }
                if (maneuver != null) {
                    if (maneuverIcon != null) {
                        int maneuverIconId = getManeuverIconRes(maneuver.getType());
                        maneuverIcon.setImageResource(maneuverIconId);
                    }
                    // The second-maneuver panel appears only when the next maneuver is under 300
                    // away and the current maneuver's length is at most 150. For example, a
                    // distance of 250 with a length of 120 shows it if a following maneuver
                    // exists, while a distance of 350 hides it.
                    if (nextManeuverIcon != null && distance < 300 && maneuver.getLength() <= 150) {
                        GLMapRouteManeuverData nextManeuver = routeData.getNextManeuver(maneuver);
                        if (nextManeuver != null) {
                            int nextManeuverIconId = getManeuverIconRes(nextManeuver.getType());
                            nextManeuverIcon.setImageResource(nextManeuverIconId);
                            setPanelVisible(true);
                        } else {
                            setPanelVisible(false);
                        }
                    } else {
                        setPanelVisible(false);
                    }
                    if (lastLocation.hasSpeed())
                        speed = lastLocation.getSpeed() * 3.6;
                    String message = null;
                    // On a maneuver change that is not already in PostTransition: right after a
                    // new route (Initial), the previous maneuver's pre-transition text is voiced.
                    // Otherwise the post-transition text of the maneuver just passed is voiced.
                    // The status then becomes PostTransition.
                    if (lastManeuver != maneuver) {
                        if (maneuverStatus != ManeuverStatus.PostTransition) {
                            if (maneuverStatus == ManeuverStatus.Initial) {
                                lastManeuver = routeData.getPreviousManeuver(maneuver);
                                message = (lastManeuver != null) ? lastManeuver.getVerbalPreTransitionInstruction() : null;
                            } else {
                                message = (lastManeuver != null) ? lastManeuver.getVerbalPostTransitionInstruction() : null;
                            }
                            maneuverStatus = ManeuverStatus.PostTransition;
                        }
                        lastManeuver = maneuver;
                    }
                    // The pre-announcement distance is 300 up to 90 km/h and 1000 above it. At 100
                    // km/h, the instruction is voiced once the maneuver is 1000 or less away. This
                    // message replaces any post-transition text set above on the same update.
                    double preTransitionDistance = (speed <= 90) ? 300 : 1000;
                    if (distance <= preTransitionDistance) {
                        if (maneuverStatus != ManeuverStatus.PreTransition &&
                                maneuverStatus != ManeuverStatus.Transition) {
                            message = maneuver.getVerbalPreTransitionInstruction();
                            maneuverStatus = ManeuverStatus.PreTransition;
                        } else {
                            message = null;
                        }
                    }
                    // Under 100 the transition text is voiced once. Together these blocks step a
                    // maneuver through PostTransition, PreTransition and Transition, voicing each
                    // stage once. For example, at a distance of 80 after a pre-announcement, the
                    // block above clears the message and this block sets the transition text.
                    if (distance < 100) {
                        if (maneuverStatus != ManeuverStatus.Transition) {
                            message = maneuver.getVerbalTransitionInstruction();
                            maneuverStatus = ManeuverStatus.Transition;
                        } else {
                            message = null;
                        }
                    }
                    // Messages produced while off the route are dropped, but the status still
                    // advances, so they are not voiced later.
                    if (message != null && routeData.isOnRoute()) {
                        verbalInstruction = message;
                    }
                    if (mapView != null) {
                        if (routeMode == 3) {
                            // in this mode the map points towards the next maneuver
                            this.bearing = (float) SelneRex.bearingAngle(coord, new MapGeoPoint(maneuver.getStartPoint()));
                        } else {
                            // On the route, both the position and the bearing are snapped to the
                            // route line.
                            if (routeData.isOnRoute()) {
                                followingRoute = true;
                                locationOnRoute = routeData.getLocationOnRoute();
                                double angle = routeData.getBearingAngleOnRoute();
                                this.bearing = (float) angle;
                            } else {
                                long now = System.currentTimeMillis();
                                // Reroutes only when all of these hold: at least 10 s since the
                                // last result, following, more than 300 from the end, more than
                                // 100 from the route, and fix accuracy under 50. For example, a
                                // fix 150 off the route with accuracy 20, far from the end,
                                // triggers it.
                                if ((now - lastUpdateTime >= 10 * 1000)) {
                                    if (followingRoute &&
                                            distanceToEnd > 300 &&
                                            routeData.getDistanceFromRoute() > 100 &&
                                            lastLocation.getAccuracy() < 50.f) {
                                        // left the route: drop passed intermediate points and rebuild
                                        followingRoute = false;
                                        MapGeoPoint p = new MapGeoPoint();

                                        // Skips the first and last points and drops intermediate
                                        // points already passed within 50. The i-- keeps the index
                                        // on the element that shifted into the removed slot.
                                        for (int i = 1; i < routePoints.size() - 1; ++i) {
                                            RoutePoint rp = routePoints.get(i).routePoint;
                                            p.lon = rp.lon;
                                            p.lat = rp.lat;
                                            if (routeData.didPassPoint(p, 50.0)) {
                                                routePoints.remove(i);
                                                i--;
                                            }
                                        }
                                        // The request is silent, so a result does not move the
                                        // camera and a failure keeps the old track. Because
                                        // requestInProgress is still true when this runs from a
                                        // request callback, the call only sets the pending flag
                                        // there.
                                        requestRoute(activity, mapView, true);
                                    }
                                }
                            }
                        }
                        // The base zoom falls linearly with speed. At 45 km/h it is 16.5 - 15/30 =
                        // 16.0, and the ceiling below is 17.0.
                        double zoom;
                        if (speed <= 0)
                            zoom = 17;
                        else if (speed <= 30)
                            zoom = 17 - (speed - 0) * 0.5 / (30 - 0); // 17 .. 16.5
                        else if (speed <= 60)
                            zoom = 16.5 - (speed - 30) * 1.0 / (60 - 30); // 16.5 .. 15.5
                        else if (speed <= 120)
                            zoom = 15.5 - (speed - 60) * 1.0 / (120 - 60); // 15.5 .. 14.5
                        else
                            zoom = 14.5;

                        double maxZoom = zoom + 1.0;

                        maneuverStartPoint = maneuver.getStartPoint();

                        GLMapBBox bbox = new GLMapBBox();
                        bbox.addPoint(maneuverStartPoint);
                        bbox.addPoint(locationOnRoute);

                        // Fits the maneuver start and the current position into the full width and
                        // 60% of the height, then clamps the result to [zoom, zoom + 1]. At 45
                        // km/h, a fit of 18 becomes 17 and a fit of 14 becomes 16.
                        mapZoom = mapView.mapZoomForBBox(bbox, mapView.getWidth(), mapView.getHeight() * 60 / 100);

                        if (mapZoom > maxZoom)
                            mapZoom = maxZoom;
                        if (mapZoom < zoom)
                            mapZoom = zoom;
                    }
                }
            } else {
                distance = 0.0;
            }
            if (remainingDistanceText != null) {
                // NaN is passed to the formatter when there is no route, so the label can show a
                // placeholder.
                double restDistance = (routeData == null) ? Double.NaN : routeData.getRemainingDistance();
                remainingDistanceText.setText(TextFormatter.formatDistance(activity.getResources(), restDistance));
            }
            if (arrivalTimeText != null) {
                // The remaining duration is multiplied by 1000 to add it to the current time in
                // milliseconds. A duration of 600 gives the current time plus 600000 ms.
                double restDuration = (routeData == null) ? Double.NaN :
                        Calendar.getInstance().getTimeInMillis() +
                                routeData.getRemainingDuration() * 1000;
                arrivalTimeText.setText(TextFormatter.formatArrivalTime(restDuration));
            }
            if (durationText != null) {
                double restDuration = (routeData == null) ? Double.NaN :
                        routeData.getRemainingDuration();
                durationText.setText(TextFormatter.formatDuration(activity.getResources(), restDuration));
            }
            if (distanceText != null) {
                distanceText.setText(TextFormatter.formatDistance(activity.getResources(), distance));
            }
        }
    }

    /**
     * Projects every existing point and asks findInsertionIndex where the new point fits in the
     * sequence. A negative index leaves the list unchanged and sends no request.
     */
    public void addRoutePoint(final MainActivity activity, SelneRex mapView, RoutePointItem pointItem) {
            if (routePoints != null) {
                MapPoint pointCoord = MapPoint.CreateFromGeoCoordinates(
                        pointItem.routePoint.lat, pointItem.routePoint.lon);
                MapPoint[] points = new MapPoint[routePoints.size()];
                for (int i = 0; i < routePoints.size(); ++i) {
                    RoutingHelper.RoutePointItem p = routePoints.get(i);
                    points[i] = MapPoint.CreateFromGeoCoordinates(p.routePoint.lat, p.routePoint.lon);
                }
                int insertionIndex = GLMapRouteData.findInsertionIndex(pointCoord, points);
                if (insertionIndex >= 0) {
                    ((GalileoApp) activity.getApplication()).logger.log("point added at index:" + insertionIndex);
                    routePoints.add(insertionIndex, pointItem);
                    requestRoute(activity, mapView, false);
                }
            }
    }

    /**
     * Returns without doing anything when there is no activity or no GPS fix. While a request is
     * running, the call is only recorded as pending and replayed by the callback.
     */
    public void requestRoute(final MainActivity activity, final SelneRex mapView, final boolean silent) {
        if (activity == null)
            return;
        final GalileoApp application = (GalileoApp) activity.getApplication();
        final Logger logger = application.logger;
        GpsState gpsState = application.gpsState;
        Location lastLocation = gpsState.lastLocation;
        if (lastLocation == null)
            return;
        if (requestInProgress) {
            routeRequestPending = true;
            return;
        }
        routeMode = AppSettings.getRoutingMode();
        logger.log("requestRouteData: mode=" + routeMode);
        RoutePoint[] points = new RoutePoint[routePoints.size()];
        for (int i = 0; i < routePoints.size(); ++i) {
            RoutePointItem routePointItem = routePoints.get(i);
            // The START point always tracks the current fix and heading, so every request,
            // including a reroute, begins where the user is now.
            if (routePointItem.pointType == RoutePointType.START) {
                routePointItem.routePoint.lat = lastLocation.getLatitude();
                routePointItem.routePoint.lon = lastLocation.getLongitude();
                routePointItem.routePoint.heading = gpsState.heading;
            }
            points[i] = routePointItem.routePoint;
            logger.log(String.format(Locale.US, " Point:%.10f,%.10f (%s)",
                    points[i].lat, points[i].lon, Boolean.toString(points[i].isStop)));
        }
        if (loadingOverlay != null) {
            AnimationHelper.animate(loadingOverlay, 0.0f, 1.0f, true, null);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (startButton != null) {
            startButton.b(null, true);
        }
        // Set before the asynchronous call so that any reentrant call waits. It is cleared only at
        // the end of the UI-thread callback.
        requestInProgress = true;
        GLMapRouteData.requestRouteData(points, routeMode, AppSettings.getTtsLocale(),
                AppSettings.getUnitsSystem(), new GLMapRouteData.ResultsCallback() {
                    @Override
                    public void onResult(final GLMapRouteData data) {
                        // The result is posted to the UI thread because it touches views, the map
                        // and the fields that updateNavigation reads.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resetRouteUi(activity);
                                if (data != null) {
                                    logger.log("***serverResponseStart***");
                                    logger.log(data.getServerResponse());
                                    logger.log("***serverResponseEnd***");
                                    routeData = data;
                                    GLMapTrackData trackData = data.getTrackData(Common.getDefaultColor(0));
                                    // The first result creates the track layer and, unless silent,
                                    // fits the camera to it. Later results only replace the track
                                    // data without moving the camera.
                                    if (track == null) {
                                        track = mapView.displayTrackData(
                                                trackData,
                                                268435460);
                                        track.setStyle(Utils.thickArrowStyle);
                                        if (!silent) {
                                            // Shrinks the fit area by the status bar and toolbar,
                                            // by the free edge, and by the GPS marker size. The
                                            // pixel offset is then divided by screenScale,
                                            // converted to map units at the target zoom and
                                            // subtracted from the box centre, so that the route
                                            // sits in the unobstructed area.
                                            int gpsMarkerSize = (int) (30 * application.screen.screenScale);
                                            GLMapBBox bbox = trackData.getBBox();
                                            int leftMargin = 0;
                                            int topMargin = activity.getStatusBarHeight() + activity.getResources().getDimensionPixelSize(R.dimen.default_toolbar_height);
                                            int rightMargin = (!compactLayout && toolbarVisible) ?
                                                    0 : activity.getResources().getDimensionPixelSize(R.dimen.routing_arrow_layout_width);
                                            int bottomMargin = (!compactLayout && toolbarVisible) ?
                                                    activity.getResources().getDimensionPixelSize(R.dimen.default_toolbar_height) : 0;

                                            int width = mapView.getWidth() - rightMargin + leftMargin - gpsMarkerSize;
                                            int height = mapView.getHeight() - bottomMargin - topMargin - gpsMarkerSize;
                                            double zoom = mapView.mapZoomForBBox(bbox, width, height);
                                            MapPoint delta = new MapPoint((rightMargin + leftMargin) / application.screen.screenScale,
                                                    (topMargin - bottomMargin) / application.screen.screenScale);
                                            MapPoint offset = mapView.convertDisplayDeltaToInternal(delta, zoom, 0.0);
                                            MapPoint corrCenter = bbox.center();
                                            corrCenter.x = corrCenter.x - offset.x;
                                            corrCenter.y = corrCenter.y - offset.y;
                                            double duration = 0.0;
                                            // A zero duration makes the camera jump straight to
                                            // the fitted view.
                                            mapView.flyTo(new MapGeoPoint(corrCenter), zoom, 0.0, duration);
                                        }
                                    } else {
                                        track.setData(trackData);
                                    }

                                } else if (!silent) {
                                    if (startButton != null) {
                                        startButton.b(null, true);
                                    }
                                    Toast.makeText(activity, activity.getResources().getString(R.string.check_your_internet_connection), Toast.LENGTH_SHORT).show();
                                    if (track != null) {
                                        mapView.remove(track);
                                        track = null;
                                        routeData = null;
                                    }
                                }
                                // Runs on success and failure alike. Initial makes the next
                                // maneuver change announce the upcoming maneuver, and restarting
                                // the timer delays any off-route reroute by at least 10 s.
                                maneuverStatus = ManeuverStatus.Initial;
                                followingRoute = true;
                                lastUpdateTime = System.currentTimeMillis();
                                // Runs while requestInProgress is still true, so a reroute
                                // triggered inside it becomes pending and is replayed just below.
                                // The replay uses this call's silent flag.
                                updateNavigation(activity, mapView);
                                requestInProgress = false;
                                if (routeRequestPending) {
                                    routeRequestPending = false;
                                    requestRoute(activity, mapView, silent);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Set to Initial by every route result and advanced by updateNavigation as the current
     * maneuver is approached and passed.
     */
    ManeuverStatus maneuverStatus;
    /**
     * The maneuver seen on the previous update. A change in it marks a passed maneuver.
     */
    private GLMapRouteManeuverData lastManeuver;

    private enum ManeuverStatus {
        Initial,
        PostTransition,
        PreTransition,
        Transition
    }

    /**
     * Removes the track and every marker from the map and empties the list. The route data itself
     * is left as it is.
     */
    public void clearRoute(SelneRex mapView) {
        if (track != null) {
            mapView.remove(track);
            track = null;
        }
        if (routePoints != null) {
            for (RoutePointItem routePointItem : routePoints) {
                if (routePointItem.marker != null) {
                    mapView.remove(routePointItem.marker);
                }
            }
            routePoints.clear();
        }
    }

    /**
     * Toggles only the point markers. The track line keeps its visibility.
     */
    public void setRouteHidden(boolean hidden) {
        if (routePoints != null) {
            for (RoutePointItem routePointItem : routePoints) {
                if (routePointItem.marker != null) {
                    routePointItem.marker.setHidden(hidden);
                }
            }
        }
    }
}
