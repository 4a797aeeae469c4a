/*
 * Describes a route in one of three kinds: kind 0 holds an ordered list of route points, kind 1
 * only a name and color, and kind 2 a map relation. The list constructor normalizes its input so
 * that placeholders take the start, via or end form that fits the number of real points, and it
 * numbers the real points in order. insertWaypoint, replaceWaypoint and removeWaypoint copy the
 * list, edit the copy and pass it back through that constructor with flag 4 set, so every edit is
 * normalized again. The same kind-specific layout is written to either a DataOutputStream or a
 * Parcel.
 */
package unnamed;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import globus.glmap.GLMapRelation;
import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glroute.GLRoute;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.EmptyList;

public final class RouteWaypoints implements Parcelable {

    public static final RoutePointParcelCreator CREATOR = new RoutePointParcelCreator();
    public final List waypoints;
    /**
     * Number of entries that are not placeholders; the edit results and getLegIndex depend on it.
     */
    public final int pointCount;
    public final int kind;
    public final int routeType;
    public final String name;
    public final int color;
    public final GLMapRelation relation;
    public final int flags;

    /**
     * Kind 2 route backed by a map relation; it has no points, and its color is set to 2.
     */
    public RouteWaypoints(GLMapRelation relation, int flags) {
        relation.getClass();
        this.waypoints = EmptyList.INSTANCE;
        this.pointCount = 0;
        this.kind = 2;
        this.routeType = 0;
        this.name = null;
        this.color = 2;
        this.relation = relation;
        this.flags = flags;
    }

    public RouteWaypoints(String name, int color, int flags) {
        name.getClass();
        this.waypoints = EmptyList.INSTANCE;
        this.pointCount = 0;
        this.kind = 1;
        this.routeType = 0;
        this.name = name;
        this.color = color;
        this.relation = null;
        this.flags = flags;
    }

    /**
     * Kind 0 constructor. The input list is not modified; when it holds real points but no
     * placeholder, a copy with VIA_PLACEHOLDER at index 1 is used instead, so [A, B] becomes [A,
     * VIA, B].
     */
    public RouteWaypoints(List list, int routeType, int flags, ColorUtils colorUtils, String name) {
        int pointCount = 0;
        if (true ^ list.isEmpty()) {
            for (Object obj : list) {
                if (!((RoutePoint) obj).isPlaceholder()) {
                    pointCount++;
                    // A negative count can only come from int overflow, which is reported through
                    // throwCountOverflow.
                    if (pointCount < 0) {
                        ListUtils.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }
        this.pointCount = pointCount;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                // A null iterator here flags that no placeholder was found; when one is found, it
                // stays non-null.
                it = null;
                break;
            } else if (((RoutePoint) it.next()).isPlaceholder()) {
                break;
            }
        }
        if (it == null && this.pointCount > 0) {
            List arrayList = new ArrayList(list);
            arrayList.add(1, RoutePoint.VIA_PLACEHOLDER);
            list = arrayList;
        }
        List arrayList2 = new ArrayList(CollectionsExt.collectionSizeOrDefault(list, 10));
        Iterator it2 = list.iterator();
        int viaPointOrdinal = 0;
        int routePointIndex = 0;
        while (it2.hasNext()) {
            Object next = it2.next();
            int routePointIndexCounter = routePointIndex + 1;
            if (routePointIndex < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }

            RoutePoint waypoint = (RoutePoint) next;
            RoutePoint routePoint;

            if (waypoint.isPlaceholder()) {
                // Placeholders are rewritten by position. With two or more real points, every
                // placeholder becomes VIA; otherwise one at index 0 becomes START and any other
                // becomes END. Example: [A, placeholder] becomes [A, END].
                routePoint = this.pointCount >= 2 ? RoutePoint.VIA_PLACEHOLDER : routePointIndex == 0 ? RoutePoint.START_PLACEHOLDER : RoutePoint.END_PLACEHOLDER;
            } else {
                // Real points are copied with their running ordinal among real points. A location
                // point other than the first also gets a name built from its coordinates; all
                // other real points take the copy that passes null in its place.
                if (!waypoint.isLocationPoint || viaPointOrdinal == 0) {
                    routePoint = RoutePoint.copy(waypoint, null, viaPointOrdinal, 55);
                } else {
                    routePoint = RoutePoint.copy(waypoint, RoutePoint.describeCoordinates(waypoint.latitude, waypoint.longitude), viaPointOrdinal, 35);
                }
                viaPointOrdinal++;
            }
            arrayList2.add(routePoint);
            routePointIndex = routePointIndexCounter;
        }

        this.waypoints = arrayList2;
        this.kind = 0;
        this.routeType = routeType;
        // An empty name is stored as null, so equals treats it the same as no name.
        this.name = (name == null || name.length() == 0) ? null : name;
        // Without a ColorUtils, route types 1 to 3 get color 2, and any other type gets
        // Color.argb(200, 243, 150, 33).
        this.color = colorUtils != null
                ? colorUtils.color
                : ((routeType == 1 || routeType == 2) || routeType == 3)
                ? 2
                : Color.argb(200, 243, 150, 33);
        this.relation = null;
        this.flags = flags;
    }

    /**
     * Inserts before targetPoint, or at the first placeholder when targetPoint is null. If that
     * position is not found, nothing is inserted, but a new instance with flag 4 is still
     * returned.
     */
    public final RouteWaypoints insertWaypoint(RoutePoint routePoint, RoutePoint targetPoint) {
        List<RoutePoint> updatedPoints = new ArrayList<>(this.waypoints);

        int index = targetPoint == null
                ? findFirstSentinelIndex(updatedPoints)
                : updatedPoints.indexOf(targetPoint);

        if (index >= 0) {
            // With two placeholders, the free slot is filled: [START, END] with a null target
            // becomes [R, END]. With two entries and index 1, the point is appended: [A, END]
            // becomes [A, END, R], which the constructor turns into [A, VIA, R]. Otherwise the
            // point goes in front of the entry at index.
            if (updatedPoints.size() == 2 &&
                    updatedPoints.get(0).isPlaceholder() &&
                    updatedPoints.get(1).isPlaceholder()) {
                updatedPoints.set(index, routePoint);
            } else if (updatedPoints.size() == 2 && index == 1) {
                updatedPoints.add(routePoint);
            } else {
                updatedPoints.add(index, routePoint);
            }
        }

        ColorUtils colorWrapper = new ColorUtils(this.color);
        return new RouteWaypoints(
                updatedPoints,
                this.routeType,
                this.flags | 4,
                colorWrapper,
                this.name
        );
    }

    /**
     * Matches target by reference, not by equals. If the result has no placeholder, one is added:
     * START into an empty list, otherwise VIA at index 1.
     */
    public final RouteWaypoints replaceWaypoint(RoutePoint target, RoutePoint replacement) {
        List<RoutePoint> replaced = new ArrayList<>();
        for (RoutePoint routePoint : (List<RoutePoint>) this.waypoints) {
            replaced.add(routePoint == target ? replacement : routePoint);
        }

        boolean containsSentinel = false;
        for (RoutePoint point : replaced) {
            if (point.isPlaceholder()) {
                containsSentinel = true;
                break;
            }
        }

        if (!containsSentinel) {
            if (replaced.isEmpty()) {
                replaced.add(0, RoutePoint.START_PLACEHOLDER);
            } else {
                replaced.add(1, RoutePoint.VIA_PLACEHOLDER);
            }
        }

        return new RouteWaypoints(
                replaced,
                this.routeType,
                this.flags | 4,
                new ColorUtils(this.color),
                this.name
        );
    }

    /**
     * With more than two entries, the point is removed. With two or fewer, it is replaced by START
     * at index 0 or by END elsewhere, so the list keeps its size. A point that is not in the list
     * leaves the list unchanged.
     */
    public final RouteWaypoints removeWaypoint(RoutePoint target) {
        List<RoutePoint> mutable = new ArrayList<>(this.waypoints);
        int index = mutable.indexOf(target);

        if (index >= 0) {
            if (mutable.size() > 2) {
                mutable.remove(index);
            } else {
                RoutePoint replacement = (index == 0) ? RoutePoint.START_PLACEHOLDER : RoutePoint.END_PLACEHOLDER;
                mutable.set(index, replacement);
            }
        }

        return new RouteWaypoints(
                mutable,
                this.routeType,
                this.flags | 4,
                new ColorUtils(this.color),
                this.name
        );
    }

    public final RoutePoint findWaypointNear(MapPoint location, SelneRexRenderer mapRenderer) {
        mapRenderer.getClass();
        // The threshold is the length, in internal map coordinates, of a 15-unit horizontal
        // display offset as converted by the given renderer.
        MapPoint offset = mapRenderer.convertDisplayDeltaToInternal(15.0, 0.0);
        offset.getClass();
        double pixelThreshold = Math.hypot(offset.x, offset.y);

        Iterator iterator = this.waypoints.iterator();
        // Returns the first qualifying point within the threshold in list order, not the nearest
        // one; location points and placeholders are never matched.
        while (iterator.hasNext()) {
            RoutePoint routePoint = (RoutePoint) iterator.next();
            if (!routePoint.isLocationPoint && !routePoint.isPlaceholder()) {
                MapPoint waypoint = MapPoint.CreateFromGeoCoordinates(routePoint.latitude, routePoint.longitude);
                double distance = Math.hypot(location.x - waypoint.x, location.y - waypoint.y);
                if (distance < pixelThreshold) {
                    return routePoint;
                }
            }
        }
        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * A two-entry list returns its last entry even when it is a placeholder; longer lists return
     * the last real point, or null if there is none.
     */
    public final RoutePoint getLastWaypoint() {
        List list = this.waypoints;
        if (list.size() == 2) {
            return (RoutePoint) CollectionUtils2.last(list);
        }
        ListIterator listIterator = list.listIterator(list.size());
        while (true) {
            if (listIterator.hasPrevious()) {
                Object previous = listIterator.previous();
                if (((RoutePoint) previous).isPlaceholder()) {
                    continue;
                }
                RoutePoint routePoint = (RoutePoint) previous;
                return routePoint;
            } else {
                return null;
            }
        }
    }

    /**
     * equals and hashCode use only routeType, flags, name and waypoints; kind, color and relation
     * are not compared.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RouteWaypoints)) {
            return false;
        }
        RouteWaypoints routeWaypoints = (RouteWaypoints) other;
        return this.routeType == routeWaypoints.routeType
                && this.flags == routeWaypoints.flags
                && ObjectUtils.areEqual(this.name, routeWaypoints.name)
                && ObjectUtils.areEqual(this.waypoints, routeWaypoints.waypoints);
    }

    /**
     * Returns null unless both ends exist and differ; location points are named by their
     * coordinates, and the two names are joined with " > ".
     */
    public final String getDescription() {
        RoutePoint firstWaypoint = getFirstWaypoint();
        if (firstWaypoint == null) return null;

        RoutePoint lastWaypoint = getLastWaypoint();
        if (lastWaypoint == null || firstWaypoint.equals(lastWaypoint)) return null;

        String startName = firstWaypoint.isLocationPoint
                ? RoutePoint.describeCoordinates(firstWaypoint.latitude, firstWaypoint.longitude)
                : firstWaypoint.name;

        String endName = lastWaypoint.isLocationPoint
                ? RoutePoint.describeCoordinates(lastWaypoint.latitude, lastWaypoint.longitude)
                : lastWaypoint.name;

        return startName + " > " + endName;
    }

    /**
     * Mirror of getLastWaypoint: a two-entry list returns its first entry as it is, and longer
     * lists return the first real point or null.
     */
    public final RoutePoint getFirstWaypoint() {
        List list = this.waypoints;
        if (list.size() == 2) {
            return (RoutePoint) CollectionUtils2.first(list);
        }
        Iterator iterator = list.iterator();
        while (true) {
            RoutePoint routePoint = null;
            if (iterator.hasNext()) {
                Object nextRoutePoint = iterator.next();
                RoutePoint nextPoint = (RoutePoint) nextRoutePoint;
                if (nextPoint.isPlaceholder()) {
                    continue;
                }
                routePoint = nextPoint;
            }
            return routePoint;
        }
    }

    /**
     * Returns -1 for a placeholder target, a target not in the list, the first real point, or when
     * the route's leg count is not pointCount - 1. Otherwise it returns the number of real points
     * before the target minus one. Example: in [A, VIA, B, C] with a two-leg route, B gives 0 and
     * C gives 1.
     */
    public final int getLegIndex(GLRoute globusRoute, RoutePoint targetPoint) {
        int resultIndex;
        globusRoute.getClass();

        boolean invalidTarget = targetPoint.isPlaceholder();
        boolean noLegAvailable = globusRoute.getNumberOfLegs() != this.pointCount - 1;

        if (!invalidTarget && !noLegAvailable) {
            int legCounter = 0;
            for (Object obj : this.waypoints) {
                RoutePoint routePoint = (RoutePoint) obj;
                if (ObjectUtils.areEqual(routePoint, targetPoint)) {
                    return legCounter == 0 ? -1 : legCounter - 1;
                } else {
                    if (!routePoint.isPlaceholder()) {
                        legCounter++;
                    }
                }
            }
            resultIndex = -1;
        } else {
            resultIndex = -1;
        }

        return resultIndex;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.routeType) * 31;
        int flagsHash = hash + Integer.hashCode(this.flags);
        int nameHash = (this.name != null) ? flagsHash * 31 + this.name.hashCode() : flagsHash;

        return nameHash * 31 + this.waypoints.hashCode();
    }

    /**
     * Writes kind and flags, then a layout chosen by kind. Kind 0 writes the point count, then for
     * each point its latitude, longitude, name, ordinal, location flag and geometry as GeoJSON,
     * then name, color and route type. Kind 1 writes name and color, and kind 2 writes the
     * relation as JSON. A reader has to take the fields in exactly this order.
     */
    public final void writeToStream(DataOutputStream stream) throws IOException {
        int kind = this.kind;
        stream.writeInt(kind);
        stream.writeInt(this.flags);

        String name = this.name;
        int color = this.color;

        switch (kind) {
            case 0: {
                List waypoints = this.waypoints;
                int count = waypoints.size();
                stream.writeInt(count);

                for (Object obj : waypoints) {
                    RoutePoint wp = (RoutePoint) obj;
                    wp.getClass();
                    stream.writeDouble(wp.latitude);
                    stream.writeDouble(wp.longitude);
                    StreamUtils.writeNullableString(stream, wp.name);
                    stream.writeInt(wp.ordinal);
                    stream.writeBoolean(wp.isLocationPoint);

                    GLMapVectorObject geo = wp.geometry;
                    StreamUtils.writeNullableString(stream, geo != null ? geo.asGeoJSON() : null);
                }

                StreamUtils.writeNullableString(stream, name);
                stream.writeInt(color);
                stream.writeInt(this.routeType);
                break;
            }

            case 1: {
                StreamUtils.writeNullableString(stream, name);
                stream.writeInt(color);
                break;
            }

            case 2: {
                GLMapRelation rel = this.relation;
                String json = rel != null ? rel.asJSON() : null;
                StreamUtils.writeNullableString(stream, json);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        int kind = this.kind;
        parcel.writeInt(kind);
        parcel.writeInt(this.flags);

        String name = this.name;
        int color = this.color;

        switch (kind) {
            case 0: {
                List waypoints = this.waypoints;
                int count = waypoints.size();
                parcel.writeInt(count);

                for (Object obj : waypoints) {
                    RoutePoint wp = (RoutePoint) obj;
                    parcel.writeString(RoutePoint.encode(wp));
                }

                parcel.writeString(name);
                parcel.writeInt(color);
                parcel.writeInt(this.routeType);
                break;
            }

            case 1: {
                parcel.writeString(name);
                parcel.writeInt(color);
                break;
            }

            case 2: {
                GLMapRelation rel = this.relation;
                String json = rel != null ? rel.asJSON() : null;
                parcel.writeString(json);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Index of the first placeholder, or -1 when the list has none.
     */
    private static int findFirstSentinelIndex(List<RoutePoint> points) {
        int index = 0;
        for (RoutePoint rp : points) {
            if (rp.isPlaceholder()) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
