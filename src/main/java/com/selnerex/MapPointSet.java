package com.selnerex;

/**
 * Set of map points held in native memory. Every query runs in native code.
 */
public class MapPointSet extends GLNativeObject {
    public MapPointSet() {
        super(create(), 22);
    }

    private static native long create();

    static native void _dispose(long value);

    public native boolean contains(MapPoint pt);

    public native boolean insertUnique(MapPoint pt);

    public native void insert(MapPoint pt);
    
    public native MapPoint nearest(final MapPoint pt);
}
