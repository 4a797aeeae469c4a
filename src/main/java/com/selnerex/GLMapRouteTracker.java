/*
 * Follows progress along a route in native code. Each updateLocation call passes back the maneuver
 * returned by the previous call, so that maneuver is the one piece of state kept on the Java side.
 */
package com.selnerex;

public class GLMapRouteTracker extends GLNativeObject {

    /**
     * Null until the first update, so the first native call receives null.
     */
    private GLMapRouteManeuver previousManeuver;

    private static native long create(GLMapRouteData routeData);
    private native GLMapRouteManeuver updateLocation(GLMapRouteManeuver maneuver, MapGeoPoint location, float course);
    public native boolean didPassPoint(MapGeoPoint location, double distanceToLocation);

    public native boolean isOnRoute();
    public native double getBearingAngleOnRoute();
    public native double getDistanceFromRoute();
    public native MapPoint getLocationOnRoute();
    public native double getDistanceToNextManeuver();
    public native double getDistanceToLastPoint();
    public native double getRemainingDistance();
    public native double getRemainingDuration();

    static native void _dispose(long nativeObject);

    public GLMapRouteTracker(GLMapRouteData routeData) {
        super(create(routeData), 20);
    }

    /**
     * Stores and returns the new maneuver, so each call builds on the result of the one before it.
     */
    public GLMapRouteManeuver updateLocation(MapGeoPoint location, float course) {
        this.previousManeuver = updateLocation(this.previousManeuver, location, course);
        return this.previousManeuver;
    }
}
