/*
 * Wraps a native route. It is parsed from a server response, built from maneuvers, or returned
 * through a ResultsCallback by online or offline requests, whose returned id goes to
 * cancelRequest. Maneuvers are walked with next and previous calls, and the track data is cached
 * per color.
 */
package com.selnerex;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapRouteData extends GLNativeObject {

    /**
     * Holds the color used for the cached trackData; both are read only by getTrackData.
     */
    private int trackDataColor;
    private GLMapTrackData trackData;

    /**
     * Int constants for the mode argument of the request methods; with SOURCE retention the
     * annotation is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int DRIVE    = 0;
        int CYCLE    = 1;
        int WALK     = 2;
        int STRAIGHT = 3;
    }

    GLMapRouteData(long nativeObject) {
        super(nativeObject, 18);
    }

    public static native GLMapRouteData ParseServerResponse(String response);
    static native void _dispose(long nativeObject);

    public native GLMapHeightData getHeightData();
    public native String getServerResponse();
    public native GLMapRouteManeuver getNextManeuver(GLMapRouteManeuver maneuver);
    public native GLMapRouteManeuver getPreviousManeuver(GLMapRouteManeuver maneuver);
    public native GLMapRouteManeuver getLastManeuver();

    public native String[] getNextStreetNames(GLMapRouteManeuver maneuver);

    public native double getDuration();
    public native double getLength();
    public native int[] getTrackCoordinates();
    private native GLMapTrackData _getTrackData(int color);

    public static native int findInsertionIndex(MapPoint point, MapPoint[] track);

    /**
     * Returns the cached data while the color matches; a new color rebuilds and replaces it. For
     * example, colors A, A, B make two native calls. The first call always builds, because
     * trackData starts null even when color equals the default 0.
     */
    public GLMapTrackData getTrackData(int color) {
        if (trackData == null || trackDataColor != color) {
            trackDataColor = color;
            trackData = _getTrackData(color);
        }
        return trackData;
    }

    public static native long requestOnlineRouteData(RoutePoint[] points, int mode, String callbackID, int timeout, ResultsCallback callback);
    public static native long requestOfflineRouteData(String rdsFolder, RoutePoint[] points, int mode, String callbackID, int timeout, ResultsCallback callback);

    public static native void cancelRequest(long requestID);

    public static native GLMapRouteData Create(GLMapRouteManeuver[] maneuvers, String response);

    public interface ResultsCallback {
        public void onResult(GLMapRouteData result);
        public void onError(GLMapError error);
    }
}
