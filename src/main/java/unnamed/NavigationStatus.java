/*
 * A Parcelable snapshot of navigation progress: flags, instruction texts, distances, maneuver
 * indices, position and bearing on the route, target point, bounding box and lane list. It has
 * value-style equals, hashCode and toString over those fields. getMapLocation chooses the position
 * and bearing to display, snapping them to the route for certain route types. updateMap pushes
 * that location, the route progress and the maneuver arrow to a MapOverlayManager. animateToBounds
 * builds a camera animation whose zoom comes from the stored bounding box when auto-zoom is on.
 * The target point is held both as JSON and as a decoded cache, and setTargetPoint keeps the two
 * in step.
 */
package unnamed;

import android.graphics.Color;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapBBox;
import globus.glmap.GLMapLineArrow;
import globus.glmap.GLMapTrack;
import globus.glmap.GLMapTrackData;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glroute.GLRouteManeuver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class NavigationStatus implements Parcelable {
    /**
     * IndexedCreator rebuilds instances from a parcel, so it must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<NavigationStatus> CREATOR = new IndexedCreator(27);
    /**
     * The four bounding-box values are used for auto-zoom only when each lies between 0 and
     * 1073741824 (2^30). The short constructor sets them to NaN, which fails that check.
     */
    public double bboxOriginX;
    public double bboxOriginY;
    public double bboxSizeX;
    public double bboxSizeY;
    public float bearingAngleOnRoute;
    /**
     * Holds the decoded form of targetPointJson. getTargetPoint fills it lazily and setTargetPoint
     * replaces it. It is not parcelled, compared or hashed.
     */
    public RoutePoint cachedTargetPoint;
    /**
     * In straight-line mode, updateMap draws getNumberOfTargetPoints() + 1 minus this index track
     * points. For example, 4 target points and index 2 give 3 points.
     */
    public int currentTargetPointIndex;
    /**
     * The short constructor always allocates three flags. The field is final, so the array
     * reference is fixed, but its elements can change.
     */
    public final boolean[] didPassRoute;
    public double distance;
    public double distanceToLastPoint;
    public double distanceToNextManeuver;
    public double duration;
    public String finalMessage;
    public String instruction;
    public String instructionSecondary;
    public List lanes;
    /**
     * Position snapped to the route. getMapLocation shows it instead of the raw fix only under the
     * on-route and route-type conditions checked there.
     */
    public MapPoint locationOnRoute;
    public int maneuver;
    public int maneuverIndex;
    public int maneuverSecondary;
    public MapPoint nextManeuverStartPoint;
    public boolean onRoute;
    public int numberOfRecordedPoints;
    /**
     * updateMap passes this value to setProgressIndex on every track that belongs to the active
     * route.
     */
    public double progressIndex;
    public int state;
    public String targetPointJson;
    public String trackFileName;
    public boolean updating;
    /**
     * A scratch box that animateToBounds overwrites on each call. It is excluded from equality,
     * hashing and the parcel.
     */
    public final GLMapBBox bbox = new GLMapBBox();

    /**
     * Builds an empty status. Both flags are false; distances, bearing and bounding box are NaN;
     * progressIndex and all counts are 0. All texts and points are null except targetPointJson,
     * which gets str unless bit 19 (524288) of i is set. didPassRoute gets a fresh three-element
     * array, and lanes is null.
     */
    public NavigationStatus(String str, int i) {
        this(false, false, null, null, Double.NaN, Double.NaN, Double.NaN, Double.NaN, null, Float.NaN, 0.0d, 0, 0, 0, 0, null, null, 0, null, (524288 & i) != 0 ? null : str, 0, Double.NaN, Double.NaN, Double.NaN, Double.NaN, new boolean[3], null);
        for (int i2 = 0; i2 < 3; i2++) {
            this.didPassRoute[i2] = false;
        }
    }

    /**
     * Decodes targetPointJson on the first call and caches the result. Later calls return the
     * cache until setTargetPoint replaces it. If decoding yields null, the cache stays null and
     * the next call decodes again.
     */
    public final RoutePoint getTargetPoint() {
        RoutePoint routePoint = this.cachedTargetPoint;
        if (routePoint == null) {
            routePoint = RoutePoint.EMPTY;
            routePoint = RoutePoint.decode(this.targetPointJson);
            this.cachedTargetPoint = routePoint;
        }
        return routePoint;
    }

    /**
     * Updates the cache and the JSON together, so getTargetPoint agrees with equals, hashCode and
     * the parcel, which use only the JSON. Passing null clears both.
     */
    public final void setTargetPoint(RoutePoint routePoint) {
        String a;
        this.cachedTargetPoint = routePoint;
        if (routePoint == null) {
            a = null;
        } else {
            a = RoutePoint.encode(routePoint);
        }
        this.targetPointJson = a;
    }

    /**
     * Targets the position and bearing from getMapLocation, and returns null when no location fix
     * is known yet. The values f, f2, z and i3 go to MapAnimationCallback unchanged. The values i
     * and i2 are used only by mapZoomForBBox together with the box.
     */
    public final GLMapAnimation animateToBounds(MapOverlayManager mapOverlayManager, LocationServiceConnection locationServiceConnection, float f, float f2, int i, int i2, boolean z, int i3) {
        double d;
        MapLocation mapLocation = getMapLocation(locationServiceConnection);
        if (mapLocation == null) {
            return null;
        }
        float f3 = mapLocation.bearing;
        MapPoint mapPoint = mapLocation.point;
        SelneRexRenderer selneRexRenderer = mapOverlayManager.renderer;
        AppSettings appSettings = AppSettings.INSTANCE;
        if (AppSettings.getBoolean(AppSettings.navigationAutoZoom, appSettings, AppSettings.settingDescriptors[41])) {
            double d3 = this.bboxOriginX;
            double d4 = this.bboxOriginY;
            double d5 = this.bboxSizeX;
            double d6 = this.bboxSizeY;
            // NaN fails every comparison, so a NaN component also leads to a NaN zoom here.
            if (0.0d <= d3 && d3 <= 1.073741824E9d && 0.0d <= d4 && d4 <= 1.073741824E9d && 0.0d <= d5
                    && d5 <= 1.073741824E9d && 0.0d <= d6 && d6 <= 1.073741824E9d) {
                this.bbox.assign(d3, d4, d5, d6);
                double dMapZoomForBBox = selneRexRenderer.mapZoomForBBox(this.bbox, i, i2);
                // Caps the zoom at 18: a computed 20.5 becomes 18, while 12.3 passes through. A
                // NaN result also passes through, because NaN > 18 is false.
                d = !(dMapZoomForBBox > 18.0d) ? dMapZoomForBBox : 18.0d;
            } else {
                // MapAnimationCallback receives a NaN zoom whenever auto-zoom is off or the box is
                // out of range.
                d = Double.NaN;
            }
        } else {
            d = Double.NaN;
        }
        MapAnimationCallback mapAnimationCallback = new MapAnimationCallback(selneRexRenderer, f, f2, z, mapPoint, d, i3, f3);
        return selneRexRenderer.animate(mapAnimationCallback);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Compares every parcelled field, using Double.compare and Float.compare so that NaN equals
     * NaN and 0.0 differs from -0.0. cachedTargetPoint and bbox are left out, so two statuses that
     * differ only in those are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationStatus)) {
            return false;
        }
        NavigationStatus other = (NavigationStatus) obj;
        if (this.updating != other.updating) {
            return false;
        }
        if (this.onRoute != other.onRoute) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.instruction, other.instruction)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.trackFileName, other.trackFileName)) {
            return false;
        }
        if (Double.compare(this.distance, other.distance) != 0) {
            return false;
        }
        if (Double.compare(this.duration, other.duration) != 0) {
            return false;
        }
        if (Double.compare(this.distanceToNextManeuver, other.distanceToNextManeuver) != 0) {
            return false;
        }
        if (Double.compare(this.distanceToLastPoint, other.distanceToLastPoint) != 0) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.locationOnRoute, other.locationOnRoute)) {
            return false;
        }
        if (Float.compare(this.bearingAngleOnRoute, other.bearingAngleOnRoute) != 0) {
            return false;
        }
        if (Double.compare(this.progressIndex, other.progressIndex) != 0) {
            return false;
        }
        if (this.maneuverIndex != other.maneuverIndex) {
            return false;
        }
        if (this.maneuver != other.maneuver) {
            return false;
        }
        if (this.maneuverSecondary != other.maneuverSecondary) {
            return false;
        }
        if (this.state != other.state) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.finalMessage, other.finalMessage)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.instructionSecondary, other.instructionSecondary)) {
            return false;
        }
        if (this.numberOfRecordedPoints != other.numberOfRecordedPoints) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.nextManeuverStartPoint, other.nextManeuverStartPoint)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.targetPointJson, other.targetPointJson)) {
            return false;
        }
        if (this.currentTargetPointIndex != other.currentTargetPointIndex) {
            return false;
        }
        if (Double.compare(this.bboxOriginX, other.bboxOriginX) != 0) {
            return false;
        }
        if (Double.compare(this.bboxOriginY, other.bboxOriginY) != 0) {
            return false;
        }
        if (Double.compare(this.bboxSizeX, other.bboxSizeX) != 0) {
            return false;
        }
        if (Double.compare(this.bboxSizeY, other.bboxSizeY) != 0) {
            return false;
        }
        if (!Arrays.equals(this.didPassRoute, other.didPassRoute)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.lanes, other.lanes)) {
            return false;
        }
        return true;
    }

    /**
     * Folds in the same fields that equals compares, in the same order, with multiplier 31. Null
     * references contribute 0.
     */
    @Override
    public final int hashCode() {
        int h = HashUtils.mixBoolean(Boolean.hashCode(this.updating) * 31, 31, this.onRoute);
        String instruction = this.instruction;
        int i = 0;
        int i1 = (h + (instruction == null ? 0 : instruction.hashCode())) * 31;
        String trackFileName = this.trackFileName;
        int i2 = (i1 + (trackFileName == null ? 0 : trackFileName.hashCode())) * 31;
        int i3 = (Double.hashCode(this.distance) + i2) * 31;
        int i4 = (Double.hashCode(this.duration) + i3) * 31;
        int i5 = (Double.hashCode(this.distanceToNextManeuver) + i4) * 31;
        int i6 = (Double.hashCode(this.distanceToLastPoint) + i5) * 31;
        MapPoint locationOnRoute = this.locationOnRoute;
        int g = HashCombiner.mixFloat((i6 + (locationOnRoute == null ? 0 : locationOnRoute.hashCode())) * 31, 31, this.bearingAngleOnRoute);
        int i7 = (Double.hashCode(this.progressIndex) + g) * 31;
        int h1 = HashCombiner.mixInt(this.maneuverIndex, i7, 31);
        int h2 = HashCombiner.mixInt(this.maneuver, h1, 31);
        int h3 = HashCombiner.mixInt(this.maneuverSecondary, h2, 31);
        int h4 = HashCombiner.mixInt(this.state, h3, 31);
        String finalMessage = this.finalMessage;
        int i8 = (h4 + (finalMessage == null ? 0 : finalMessage.hashCode())) * 31;
        String instructionSecondary = this.instructionSecondary;
        int i9 = (i8 + (instructionSecondary == null ? 0 : instructionSecondary.hashCode())) * 31;
        int h5 = HashCombiner.mixInt(this.numberOfRecordedPoints, i9, 31);
        MapPoint nextManeuverStartPoint = this.nextManeuverStartPoint;
        int i10 = (h5 + (nextManeuverStartPoint == null ? 0 : nextManeuverStartPoint.hashCode())) * 31;
        String targetPointJson = this.targetPointJson;
        int i11 = (i10 + (targetPointJson == null ? 0 : targetPointJson.hashCode())) * 31;
        int h6 = HashCombiner.mixInt(this.currentTargetPointIndex, i11, 31);
        int i12 = (Double.hashCode(this.bboxOriginX) + h6) * 31;
        int i13 = (Double.hashCode(this.bboxOriginY) + i12) * 31;
        int i14 = (Double.hashCode(this.bboxSizeX) + i13) * 31;
        int i15 = (Double.hashCode(this.bboxSizeY) + i14) * 31;
        int i16 = (Arrays.hashCode(this.didPassRoute) + i15) * 31;
        List list = this.lanes;
        return i16 + (list != null ? list.hashCode() : i);
    }

    /**
     * Prints fields in parcel order, but shows onRoute under the label isOnRoute. The target point
     * is printed only as its JSON string.
     */
    @Override
    public final String toString() {
        boolean z = this.updating;
        boolean z2 = this.onRoute;
        String str = this.instruction;
        String str2 = this.trackFileName;
        double d = this.distance;
        double d2 = this.duration;
        double d3 = this.distanceToNextManeuver;
        double d4 = this.distanceToLastPoint;
        MapPoint mapPoint = this.locationOnRoute;
        float f = this.bearingAngleOnRoute;
        double d5 = this.progressIndex;
        int i = this.maneuverIndex;
        int i2 = this.maneuver;
        int i3 = this.maneuverSecondary;
        int i4 = this.state;
        String str3 = this.finalMessage;
        String str4 = this.instructionSecondary;
        int i5 = this.numberOfRecordedPoints;
        MapPoint mapPoint2 = this.nextManeuverStartPoint;
        String str5 = this.targetPointJson;
        int i6 = this.currentTargetPointIndex;
        double d6 = this.bboxOriginX;
        double d7 = this.bboxOriginY;
        double d8 = this.bboxSizeX;
        double d9 = this.bboxSizeY;
        String string = Arrays.toString(this.didPassRoute);
        List list = this.lanes;
        StringBuilder sb = new StringBuilder();
        sb.append("NavigationStatus(updating=");
        sb.append(z);
        sb.append(", isOnRoute=");
        sb.append(z2);
        sb.append(", instruction=");
        // Appends the instruction value together with the trackFileName label and value and the
        // next label, so the sequence matches the separate appends around it.
        HashUtils.appendFields(sb, str, ", trackFileName=", str2, ", distance=");
        sb.append(d);
        sb.append(", duration=");
        sb.append(d2);
        sb.append(", distanceToNextManeuver=");
        sb.append(d3);
        sb.append(", distanceToLastPoint=");
        sb.append(d4);
        sb.append(", locationOnRoute=");
        sb.append(mapPoint);
        sb.append(", bearingAngleOnRoute=");
        sb.append(f);
        sb.append(", progressIndex=");
        sb.append(d5);
        sb.append(", maneuverIndex=");
        sb.append(i);
        sb.append(", ");
        sb.append("maneuver=");
        sb.append(i2);
        sb.append(", maneuverSecondary=");
        sb.append(i3);
        sb.append(", state=");
        sb.append(i4);
        sb.append(", finalMessage=");
        sb.append(str3);
        sb.append(", instructionSecondary=");
        sb.append(str4);
        sb.append(", numberOfRecordedPoints=");
        sb.append(i5);
        sb.append(", ");
        sb.append("nextManeuverStartPoint=");
        sb.append(mapPoint2);
        sb.append(", targetPointJson=");
        sb.append(str5);
        sb.append(", currentTargetPointIndex=");
        sb.append(i6);
        sb.append(", bboxOriginX=");
        sb.append(d6);
        sb.append(", bboxOriginY=");
        sb.append(d7);
        sb.append(", ");
        sb.append("bboxSizeX=");
        sb.append(d8);
        sb.append(", bboxSizeY=");
        sb.append(d9);
        sb.append(", didPassRoute=");
        sb.append(string);
        sb.append(", lanes=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The write order here defines the parcel layout. Booleans are written as 1 or 0 ints, and the
     * two MapPoints are written with writeSerializable. cachedTargetPoint and bbox are not
     * written.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.updating ? 1 : 0);
        parcel.writeInt(this.onRoute ? 1 : 0);
        parcel.writeString(this.instruction);
        parcel.writeString(this.trackFileName);
        parcel.writeDouble(this.distance);
        parcel.writeDouble(this.duration);
        parcel.writeDouble(this.distanceToNextManeuver);
        parcel.writeDouble(this.distanceToLastPoint);
        parcel.writeSerializable(this.locationOnRoute);
        parcel.writeFloat(this.bearingAngleOnRoute);
        parcel.writeDouble(this.progressIndex);
        parcel.writeInt(this.maneuverIndex);
        parcel.writeInt(this.maneuver);
        parcel.writeInt(this.maneuverSecondary);
        parcel.writeInt(this.state);
        parcel.writeString(this.finalMessage);
        parcel.writeString(this.instructionSecondary);
        parcel.writeInt(this.numberOfRecordedPoints);
        parcel.writeSerializable(this.nextManeuverStartPoint);
        parcel.writeString(this.targetPointJson);
        parcel.writeInt(this.currentTargetPointIndex);
        parcel.writeDouble(this.bboxOriginX);
        parcel.writeDouble(this.bboxOriginY);
        parcel.writeDouble(this.bboxSizeX);
        parcel.writeDouble(this.bboxSizeY);
        parcel.writeBooleanArray(this.didPassRoute);
        List list2 = this.lanes;
        // A presence marker precedes the list, so null writes just 0 while an empty list writes 1
        // then 0. A reader can therefore tell the two apart.
        if (list2 == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list2.size());
        // lanes is a raw List; this cast requires every element to be a LaneInfo, or a
        // ClassCastException is thrown here.
        for (LaneInfo laneInfo : (List<LaneInfo>) list2) {
            laneInfo.writeToParcel(parcel, i);
        }
    }

    /**
     * Stores every argument in parcel order. The didPassRoute array and lanes list are kept by
     * reference, so later changes to them show through this object.
     */
    public NavigationStatus(boolean z, boolean z2, String str, String str2, double d, double d2, double d3, double d4, MapPoint mapPoint, float f, double d5, int i, int i2, int i3, int i4, String str3, String str4, int i5, MapPoint mapPoint2, String str5, int i6, double d6, double d7, double d8, double d9, boolean[] zArr, ArrayList list) {
        this.updating = z;
        this.onRoute = z2;
        this.instruction = str;
        this.trackFileName = str2;
        this.distance = d;
        this.duration = d2;
        this.distanceToNextManeuver = d3;
        this.distanceToLastPoint = d4;
        this.locationOnRoute = mapPoint;
        this.bearingAngleOnRoute = f;
        this.progressIndex = d5;
        this.maneuverIndex = i;
        this.maneuver = i2;
        this.maneuverSecondary = i3;
        this.state = i4;
        this.finalMessage = str3;
        this.instructionSecondary = str4;
        this.numberOfRecordedPoints = i5;
        this.nextManeuverStartPoint = mapPoint2;
        this.targetPointJson = str5;
        this.currentTargetPointIndex = i6;
        this.bboxOriginX = d6;
        this.bboxOriginY = d7;
        this.bboxSizeX = d8;
        this.bboxSizeY = d9;
        this.didPassRoute = zArr;
        this.lanes = list;
    }

    /**
     * Returns null until a location has been received. Otherwise it starts from the raw fix and
     * its bearing. It switches to the on-route values only when onRoute is true, a route result
     * exists, waypoints kind is 0 and routeType is 0, 6 or 9. If locationOnRoute is null in that
     * case, the raw point is kept but bearingAngleOnRoute is still used.
     */
    public final MapLocation getMapLocation(LocationServiceConnection routeMonitor) {
        LocationHolder locationHolder = routeMonitor.lastLocation;
        if (locationHolder == null) {
            return null;
        }
        Location location = locationHolder.location;
        RouteResult routeResult = routeMonitor.routeRequest;
        MapPoint mapPointCreate = MapPoint.CreateFromGeoCoordinates(location.getLatitude(), location.getLongitude());
        float f = locationHolder.bearing;
        if (this.onRoute && routeResult != null) {
            RouteWaypoints waypoints = routeResult.waypoints;
            if (waypoints != null && waypoints.kind == 0) {
                int routeType = waypoints.routeType;
                if (routeType == 0 || routeType == 9 || routeType == 6) {
                    MapPoint mapPoint = this.locationOnRoute;
                    if (mapPoint != null) {
                        mapPointCreate = mapPoint;
                    }
                    f = this.bearingAngleOnRoute;
                }
            }
        }
        return new MapLocation(mapPointCreate, f);
    }

    /**
     * Works in three steps: the location marker, then the route tracks, then the maneuver arrow.
     * It stops early when there is no location fix or no route overlay. The value i goes to
     * updateLocation unchanged.
     */
    public final void updateMap(MapOverlayManager mapOverlayManager, LocationServiceConnection routeMonitor, int i) {
        LocationHolder locationHolder = routeMonitor.lastLocation;
        if (locationHolder == null) {
            return;
        }
        MapLocation mapLocation = getMapLocation(routeMonitor);
        if (mapLocation == null) {
            return;
        }
        // Speed below 0.01 selects position type 2, otherwise type 3; for example, 0.005 gives 2
        // and 1.2 gives 3.
        int positionType = locationHolder.speed < 0.01d ? 2 : 3;
        mapOverlayManager.updateLocation(positionType, i, mapLocation.point, locationHolder.location.getAccuracy(), mapLocation.bearing);
        RouteTrackRenderer value = mapOverlayManager.routeOverlay;
        if (value == null) {
            return;
        }
        GLMapLineArrow gLMapLineArrow = value.arrowLine;
        RouteResult routeResult = value.routeSet;
        Iterator it = value.segments.iterator();
        while (it.hasNext()) {
            TrackSegment segment = (TrackSegment) it.next();
            GLMapTrack track = segment.track;
            // Only segments whose routeId equals the route set's routeIndex are updated; all other
            // segments are left as they are.
            if (segment.routeId == routeResult.routeIndex) {
                // For routeType 3 with the original-route option off, the track data is rebuilt
                // from RouteTrackPoints in ARGB(200, 243, 150, 33). The continue then skips
                // setting the progress index for that segment.
                if (routeResult.waypoints.routeType == 3) {
                    AppSettings appSettings = AppSettings.INSTANCE;
                    if (!AppSettings.getBoolean(AppSettings.navigationStraightShowOriginalRoute, appSettings, AppSettings.settingDescriptors[52])) {
                        int color = (int) ColorUtils.toRgba(Color.argb(200, 243, 150, 33));
                        int pointCount = routeResult.getRoute().getNumberOfTargetPoints() + 1 - this.currentTargetPointIndex;
                        track.setData(new GLMapTrackData(new RouteTrackPoints(locationHolder, color, value, this), pointCount), MapStyles.lineWide10, null);
                        continue;
                    }
                }
                // In every other case, the track keeps its data and only its progress index moves.
                track.setProgressIndex(this.progressIndex);
            }
        }
        GLRouteManeuver[] maneuvers = routeResult.getRoute().getManeuvers();
        // If no maneuver is found at maneuverIndex, or its type is in trackTypeIds, the arrow is
        // hidden. Otherwise it is shown along the maneuver line from the line's start index.
        GLRouteManeuver gLRouteManeuver = (GLRouteManeuver) ArrayUtils.getOrNull(this.maneuverIndex, maneuvers);
        if (gLRouteManeuver != null && !RouteTrackRenderer.trackTypeIds.contains(gLRouteManeuver.getType())) {
            gLMapLineArrow.setHidden(false);
            gLMapLineArrow.setLine(gLRouteManeuver.getLine(), gLRouteManeuver.getLineStartIndex());
            return;
        }
        gLMapLineArrow.setHidden(true);
    }
}
