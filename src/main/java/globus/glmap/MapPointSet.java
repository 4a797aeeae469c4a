/*
 * Java wrapper for a natively stored set of map points, passing its native handle to
 * GLNativeObject and delegating every query and insert to native code.
 */
package globus.glmap;

public class MapPointSet extends GLNativeObject {
    public MapPointSet() {
        super(create());
    }

    private static native long create();

    @Override
    public native long getDisposeFunction();

    public native boolean contains(MapPoint pt);

    public native boolean insertUnique(MapPoint pt);

    public native void insert(MapPoint pt);
    
    public native MapPoint nearest(final MapPoint pt);
}
