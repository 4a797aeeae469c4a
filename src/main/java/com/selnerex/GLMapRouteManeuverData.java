package com.selnerex;

/**
 * Contains maneuver information.
 */
public class GLMapRouteManeuverData extends GLNativeObject {
    /**
     * Package-private, so only code in this package can wrap a native pointer; library users
     * receive instances rather than construct them.
     */
    GLMapRouteManeuverData(long nativePtr) {
        super(nativePtr, Type.GLMapRouteManeuverData);
    }

    /**
     * Static and given the raw pointer, so it can be called without a Java instance of this class.
     */
    static native void _dispose(long nativePtr);


    /**
     *
     * @return maneuver type
     */
    public native int getType();

    /**
     *
     * @return maneuver start point
     */
    public native MapPoint getStartPoint();

    /**
     *
     * @return maneuver end point
     */
    public native MapPoint getEndPoint();

    /**
     *
     * @return estimated time for the maneuver
     */
    public native double getTime();

    /**
     *
     * @return maneuver length
     */
    public native double getLength();

    /**
     *
     * @return verbal transition instruction
     */
    public native String getVerbalTransitionInstruction();

    /**
     *
     * @return pre transition verbal transition instruction
     */
    public native String getVerbalPreTransitionInstruction();

    /**
     *
     * @return post transition verbal transition instruction
     */
    public native String getVerbalPostTransitionInstruction();

    /**
     *
     * @return maneuver street names
     */
    public native String[] getStreetNames();
}
