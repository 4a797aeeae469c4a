package com.garvobex.galileo.utils;

import globus.glmap.GLMapTrackData;
import globus.glmap.MapPoint;

public final class TrackData {
    public static final TrackData instance = new TrackData();

    /**
     * Returns a native handle that must later be passed to destroy. Callers here treat 0 as "no
     * handle".
     */
    public final native long create(byte[] data, byte[] extra);
    public final native void destroy(long handle);
    public final native boolean havePoints(long handle);
    public final native GLMapTrackData drawDataForColor(long handle, int colorType);

    public final native double getMaxSpeed(long handle);
    public final native double getMinSpeed(long handle);

    public final native double getMaxAltitude(long handle);
    public final native double getMinAltitude(long handle);

    public final native double nearestPoint(long handle, int colorType, MapPoint center);
}
