/*
 * Wraps a drawable native track built from track data and a color; data, style and visibility can
 * change later, and nearest-point lookups run natively.
 */
package com.selnerex;

public class GLMapTrack extends GLMapDrawObject {

    private static native long create(GLMapTrackData data, int color);
    static native void _dispose(long nativeObject);

    public native MapPoint findNearestPoint(SelneRex map, MapPoint point, double maxDistance);
    public native void setData(GLMapTrackData data);
    public native void setStyle(GLMapVectorStyle style);
    public native void setHidden(boolean hidden);
    public native boolean isHidden();

    public GLMapTrack(GLMapTrackData data, int color) {
        super(create(data, color), 3);
    }
}
