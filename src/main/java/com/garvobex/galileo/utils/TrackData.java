/*
 * Gives handle-based access to track analyses. create builds a TrackAnalysis from raw bytes,
 * registers it in NativeHandles and returns its long handle. The other methods look the analysis
 * up by that handle to report points, speed and altitude ranges, drawable data or the value
 * nearest a map point. destroy removes the handle from the registry.
 */
package com.garvobex.galileo.utils;

import globus.glmap.GLMapTrackData;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

public final class TrackData {
    public static final TrackData instance = new TrackData();

    public final long create(byte[] data, byte[] extra) { return NativeHandles.INSTANCE.put(TrackAnalysis.Companion.of(data, extra, 0)); }
    public final void destroy(long handle) { NativeHandles.INSTANCE.remove(handle); }
    public final boolean havePoints(long handle) { return !TrackAnalysis.Companion.get(handle).points.isEmpty(); }
    /**
     * colorType is not read here; the lines of the analysis are drawn in forward order and
     * filtered by its extra bytes.
     */
    public final GLMapTrackData drawDataForColor(long handle, int colorType) { TrackAnalysis t = TrackAnalysis.Companion.get(handle); return drawData(t.lines, t.extra, false); }

    public final double getMaxSpeed(long handle) { return TrackAnalysis.Companion.get(handle).getMaxSpeed(); }
    public final double getMinSpeed(long handle) { return TrackAnalysis.Companion.get(handle).getMinSpeed(); }

    public final double getMaxAltitude(long handle) { return TrackAnalysis.Companion.get(handle).getMaxAltitude(); }
    public final double getMinAltitude(long handle) { return TrackAnalysis.Companion.get(handle).getMinAltitude(); }

    /** The SDK's track of the points that pass the extra's filters (see CommonNative.drawPoints). */
    static GLMapTrackData drawData(java.util.List<? extends java.util.List<TrackPoint>> lines, byte[] extra, boolean reverse) {
        CommonNative.DrawPoints d = CommonNative.INSTANCE.drawPoints(lines, extra, reverse);
        // The SDK point at each index gets the lat/lon at that same index, and the point count is
        // the length of the lat array.
        return new GLMapTrackData((index, point) -> GLMapTrackData.setPointDataGeo(point, d.lat[index], d.lon[index], index), d.lat.length);
    }

    /**
     * Converts the map-projected center to geographic lat/lon, then asks the analysis for the
     * value nearest that spot, for the kind that trackColorGetType decodes from colorType.
     */
    public final double nearestPoint(long handle, int colorType, MapPoint center) { MapGeoPoint g = new MapGeoPoint(center); return TrackAnalysis.Companion.get(handle).nearestValue(CommonNative.INSTANCE.trackColorGetType(colorType), g.lat, g.lon); }
}
