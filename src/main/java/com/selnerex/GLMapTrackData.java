/*
 * Wraps native track points. They are created from a list of coordinates, or filled through a
 * PointsCallback that receives a native handle for setPointData or setPointDataGeo. The copy
 * methods return a new object with one point added at an index.
 */
package com.selnerex;

import java.util.List;

public class GLMapTrackData extends GLNativeObject {
    private static native long createWithData(List coords);
    private static native long createWithCallback(PointsCallback callback, int pointCount);
    static native void _dispose(long nativeObject);
    public native GLMapTrackData copyTrackAndAddPoint(double x, double y, int pointIndex, boolean removeCollinear);
    public native GLMapTrackData copyTrackAndAddGeoPoint(double x, double y, int pointIndex, boolean removeCollinear);
    public static native long GetNativeCallbacks();
    public static native void setPointData(long nativeObject, int x, int y, int pointIndex);
    public static native void setPointDataGeo(long nativeObject, double latitude, double longitude, int pointIndex);

    public native GLMapBBox getBBox();
    public native int getByteCount();

    /**
     * Package-private, so only classes in this package can wrap an existing native pointer this
     * way.
     */
    GLMapTrackData(long nativeObject) {
        super(nativeObject, 2);
    }

    public GLMapTrackData(List coords) {
        super(createWithData(coords), 2);
    }

    /**
     * The callback and the point count go together to native creation, and fillData gets each
     * index with the native handle.
     */
    public GLMapTrackData(PointsCallback callback, int pointsCount) {
        super(createWithCallback(callback, pointsCount), 2);
    }

    static {
        GLMapManager.loadLibrary();
    }

    public abstract interface PointsCallback {
        public void fillData(int pointIndex, long nativeObject);
    }
}
