/*
 * Wraps a native track handle. It is built from a PointsCallback with a point count, from a list
 * of byte arrays, or from an existing handle. Length, sampling, bounds and nearest-point queries
 * run in native code. The static setters write one point at an index of a track given by its raw
 * handle.
 */
package globus.glmap;

import java.util.List;

public class GLMapTrackData extends GLNativeObject {
    public interface PointsCallback {
        void fillData(int index, long count);
    }

    public native double[] sample(double[] distances);
    public native double calculateLength();
    public native double lineDistanceToPoint(MapPoint point, MapPoint lastPointOut, double distanceBase);
    public native GLMapBBox getBBox();
    public native int getByteCount();
    public native MapPoint pointAtLineDistance(double distance);
    public native MapPoint findNearestPoint(SelneRexRenderer renderer, MapPoint mapPoint, double maxMeters);
    public native GLMapTrackData copyTrackAndAddGeoPoint(double lat, double lon, int markType, boolean isFirst);
    public native GLMapTrackData copyTrackAndAddPoint(double x, double y, int markType, boolean isFirst);

    static {
        // Runs when the class is first initialized, so the native library is loaded before any
        // native method here is called.
        GLMapManager.loadLibrary();
    }

    private native static long createWithCallback(PointsCallback pointsCallback, int count);
    private native static long createWithData(List<byte[]> revertedData);
    public native static void setPointDataGeo(long track, double lat, double lon, int index);
    public native static void setPointData(long track, int x, int y, int index);

    public GLMapTrackData(GLMapTrackData.PointsCallback pointsCallback, int count) {
        super(createWithCallback(pointsCallback, count));
    }

    public GLMapTrackData(List<byte[]> revertedData) {
        super(createWithData(revertedData));
    }

    public GLMapTrackData(long track) {
        // Adopts the given handle as is, without creating a new native track.
        super(track);
    }

    @Override
    public native long getDisposeFunction();
}
