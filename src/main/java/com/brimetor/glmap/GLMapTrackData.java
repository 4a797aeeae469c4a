package com.brimetor.glmap;

import java.util.List;

/**
 * Main class to store tracks
 */
public class GLMapTrackData extends GLNativeObject {

    static {
        // The native library must be loaded before any create method runs.
        GLMapManager.loadLibrary();
    }

    /**
     * GLMapTrackData - constructor.
     *
     * @param nativeObj native object.
     */
    public GLMapTrackData(long nativeObj) {
        // Wraps an existing native pointer instead of creating new data.
        super(nativeObj);
    }

    /**
     * GLMapTrackData - constructor.
     *
     * @param points points setter calback.
     * @param length safe vector length
     */
    public GLMapTrackData(PointsCallback points, int length) {
        // The native side fills the points through the callback. length is passed along as the
        // vector length.
        super(createWithCallback(points, length));
    }

    /**
     * GLMapTrackData - constructor.
     *
     * @param array points.
     */
    public GLMapTrackData(List array) {
        // Raw List; its elements are interpreted by the native createWithData.
        super(createWithData(array));
    }

    /**
     * Point callback
     */
    public interface PointsCallback {
        /**
         * Receives a point index and a long handle to the output data for that point.
         */
        void fillData(int index,long pointData);
    }

    /**
     * Returns bounding box of track
     *
     * @return bbox
     */
    public native GLMapBBox getBBox();

    /**
     * Returns size of data in bytes
     * @return byte count
     */
    public native int getByteCount();

    /**
     * Returns nearest point of track to location
     * @return location
     */
    public native MapPoint findNearestPoint(SelneRex view, MapPoint location, double radius);

    /**
     * Returns copy of track with added geo point.
     */

    public native GLMapTrackData copyTrackAndAddGeoPoint(double x, double y, int value, boolean flag);
    /**
     * Returns copy of track with added point.
     */

    public native GLMapTrackData copyTrackAndAddPoint(double x, double y, int value, boolean flag);

    /**
     * Create GLTrackData with array
     *
     * @param array [array]
     */
    public static native long createWithData(List array);

    /**
     * Create GLTrackData with callback array
     *
     * @param points - points callback.
     * @param length - vector safe length
     */
    public static native long createWithCallback(PointsCallback points, int length);

    /**
     * Create GLTrackData from native pointer
     *
     * @param nativePtr - native pointer.
     * @return GLTrackData object
     */
    public static native GLMapTrackData CreateFromNativePtr(long nativePtr);

    /**
     * Set point
     *
     * @param data output data to set.
     */
    public static native void setPointData(long data, int x, int y, int z);

    /**
     * Set point
     *
     * @param data output data to set.
     */
    public static native void setPointDataGeo(long data, double lon, double lat, int z);

    /**
     * getDisposeFunction - private:
     *
     * @return [return long]
     */
    @Override
    public native long getDisposeFunction();
}
