/*
 * Builds RouteWaypoints from endpoints and reads them back from a DataInputStream or a Parcel. The
 * three builders fill a point list with placeholders where an endpoint is missing, take the
 * routing mode from AppSettings, and use preference 0, no color and no name. Both readers expect
 * the same layout: a type int, a routing preference int, then a body. That body is a point list
 * for type 0, a relation JSON string for type 2, and a string plus an int for any other type. They
 * differ on bad points: the stream reader gives up, while the parcel reader skips them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapRelation;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;

import java.io.DataInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public final class RoutePointParcelCreator implements Parcelable.Creator {

    /**
     * s always comes first. A real f gives [s, via placeholder, f] if s is real and [s, f] if s is
     * a placeholder, while a null or placeholder f gives [s, end placeholder].
     */
    public static RouteWaypoints createRouteFromPoints(RoutePoint s, RoutePoint f) {
        ArrayList list_in = ListUtils.newArrayList(new RoutePoint[]{s});
        Object element_out;
        if (f != null && !f.isPlaceholder()) {
            if (!s.isPlaceholder())
                list_in.add(RoutePoint.VIA_PLACEHOLDER);
            element_out = f;
        } else {
            element_out = RoutePoint.END_PLACEHOLDER;
        }
        list_in.add(element_out);
        int mode = AppSettings.INSTANCE.getRoutingMode();
        return new RouteWaypoints(list_in, mode, 0, null, null);
    }

    /**
     * Always yields three points: the last known location or the start placeholder, a via
     * placeholder, then the destination.
     */
    public static RouteWaypoints createRouteToPoint(
            double latitude,
            double longitude,
            String str,
            MainActivity ac) {
        RoutePoint start = RoutePoint.START_PLACEHOLDER;
        Application application = ac.getApplication();
        RoutePoint p = RoutePoint.currentLocationPlace(
                ((GalileoApp) application).locationService().lastLocation, ac);
        if (p != null)
            start = p;
        if (str == null) {
            // A missing title is replaced by the formatted coordinates.
            str = CoordinateFormatter.formatCoordinates(latitude, longitude);
        }
        RoutePoint finish =
                new RoutePoint(latitude, longitude, str, 0, null, 56);
        ArrayList points_ =
                ListUtils.arrayListOf(new RoutePoint[]{start, RoutePoint.VIA_PLACEHOLDER, finish});
        int mode = AppSettings.INSTANCE.getRoutingMode();
        return new RouteWaypoints(points_, mode, 0, null, null);
    }

    /**
     * Same shape as createRouteToPoint, but the location comes from the given connection and the
     * destination is already a RoutePoint.
     */
    public static RouteWaypoints createRouteWithLocation(RoutePoint r, Context ctx, LocationServiceConnection lc) {
        RoutePoint p = RoutePoint.START_PLACEHOLDER;
        RoutePoint p2 = RoutePoint.currentLocationPlace(lc.lastLocation, ctx);
        if (p2 != null)
            p = p2;
        ArrayList points_ = ListUtils.arrayListOf(new RoutePoint[]{p, RoutePoint.VIA_PLACEHOLDER, r});
        int mode = AppSettings.INSTANCE.getRoutingMode();
        return new RouteWaypoints(points_, mode, 0, null, null);
    }

    // Type 0 holds a point list, type 2 a relation as JSON, any other type a named route.
    public static RouteWaypoints readRouteFromStream(DataInputStream in, final long version) throws IOException {
        // Both ints are read before the switch, so every type starts with them.
        final int type = in.readInt();
        final int routingPreference = in.readInt();
        switch (type) {
            case 0:
                final int pointsCount = in.readInt();
                ArrayList points = new ArrayList();
                int i = 0;
                // i is bumped before the reads, so it counts points consumed; a count of zero or
                // less reads none.
                while (i < pointsCount) {
                    i++;
                    double latitude = in.readDouble();
                    double longitude = in.readDouble();
                    String title = StreamUtils.readString(in, version);
                    RoutePoint point;
                    // A null title makes the method return null for the whole route, leaving the
                    // rest of this record unread.
                    if (title == null) {
                        point = null;
                    } else {
                        int kind = in.readInt();
                        boolean flag = in.readBoolean();
                        String geoJson = StreamUtils.readString(in, version);
                        GLMapVectorObject object = null;
                        if (geoJson != null) {
                            Object parsed = GLMapVectorObject.createFromGeoJSONOrError(geoJson);
                            GLMapVectorObjectList objects = null;
                            // Any result that is not a list, such as a parse error, leaves the
                            // point without geometry instead of failing.
                            if (parsed instanceof GLMapVectorObjectList) {
                                objects = (GLMapVectorObjectList) parsed;
                            }
                            // Only a single geometry is attached to a point
                            if (objects != null && objects.size() == 1L) {
                                object = objects.get(0L);
                            }
                        }
                        point = new RoutePoint(latitude, longitude, title, kind, flag, object);
                    }
                    if (point == null) {
                        return null;
                    }
                    points.add(point);
                }
                // Name, color and mode follow the points in that order; mode is read last yet
                // passed as the second argument.
                final String name = StreamUtils.readString(in, version);
                final int colorRgb = in.readInt();
                final int mode = in.readInt();
                return new RouteWaypoints(points, mode, routingPreference, new ColorUtils(colorRgb), name);
            case 2:
                // The body is one JSON string, and a result that is not a GLMapRelation throws
                // InvalidParameterException.
                final Object relationOrError = GLMapRelation.createFromJSONOrError(StreamUtils.readString(in, version));
                GLMapRelation relation = null;
                if (relationOrError instanceof GLMapRelation) {
                    relation = (GLMapRelation) relationOrError;
                }
                if (relation == null) {
                    throw new InvalidParameterException();
                }
                return new RouteWaypoints(relation, routingPreference);
            default:
                // A null name is rejected before its int is read.
                final String strOff = StreamUtils.readString(in, version);
                if (strOff == null) {
                    throw new InvalidParameterException();
                }
                final int valueOff = in.readInt();
                return new RouteWaypoints(strOff, valueOff, routingPreference);
        }
    }

    @Override
    public final Object[] newArray(final int i) {
        return new RouteWaypoints[i];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Same outer layout as readRouteFromStream, but each point is one encoded string.
        final int type = in.readInt();
        final int routingPreference = in.readInt();
        switch (type) {
            case 0:
                final int pointsCount = in.readInt();
                final ArrayList points = new ArrayList();
                int i = 0;
                while (i < pointsCount) {
                    i++;
                    final RoutePoint point = RoutePoint.decode(in.readString());
                    // Points that decode to null are skipped, so the list can be shorter than
                    // pointsCount; for example, 3 entries with one unreadable give 2 points.
                    if (point != null) {
                        points.add(point);
                    }
                }
                final String name = in.readString();
                final int colorRgb = in.readInt();
                final int mode = in.readInt();
                return new RouteWaypoints(points, mode, routingPreference, new ColorUtils(colorRgb), name);
            case 2:
                final Object relationOrError = GLMapRelation.createFromJSONOrError(in.readString());
                GLMapRelation relation;
                if (relationOrError instanceof GLMapRelation) {
                    relation = (GLMapRelation) relationOrError;
                } else {
                    relation = null;
                }
                if (relation == null) {
                    throw new InvalidParameterException();
                }
                return new RouteWaypoints(relation, routingPreference);
            default:
                final String strOff = in.readString();
                if (strOff == null) {
                    throw new InvalidParameterException();
                }
                final int valueOff = in.readInt();
                return new RouteWaypoints(strOff, valueOff, routingPreference);
        }
    }
}
