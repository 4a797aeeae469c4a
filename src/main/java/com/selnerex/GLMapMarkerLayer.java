/*
 * Wraps a native marker layer built either from arbitrary objects or from a vector object list,
 * each styled by a marker style collection. Edits, restyling and hit tests go to native methods.
 */
package com.selnerex;

import java.util.Set;

public class GLMapMarkerLayer extends GLMapDrawObject {

    static native long create(Object[] points, GLMapMarkerStyleCollection style, double touchDistance, int layerIndex);
    static native long createFromVectorObjects(GLMapVectorObjectList objects, GLMapVectorCascadeStyle layerStyle,
                                                   GLMapMarkerStyleCollection style, double touchDistance, int layerIndex);
    static native void _dispose(long nativeId);
    public native void modify(Object[] toInsert, Set<Object> toRemove, Set<Object> toUpdate, boolean simplified, Runnable complete);

    public native void changeStyle(GLMapMarkerStyleCollection style);
    public native Object[] objectsNearPoint(SelneRex mapView, MapPoint point, double distance);

    public native boolean haveObject(Object obj);

    static {
        GLMapManager.loadLibrary();
    }

    public GLMapMarkerLayer(Object[] points, GLMapMarkerStyleCollection style, double touchDistance, int layerIndex) {
        super(create(points, style, touchDistance, layerIndex), 7);

        // This check runs only after create has already received the null style, because the super
        // call must come first.
        if (style == null) {
            throw new IllegalArgumentException("styleCollection can not be nil");
        }
    }

    public GLMapMarkerLayer(GLMapVectorObjectList objects, GLMapVectorCascadeStyle layerStyle, GLMapMarkerStyleCollection style, double touchDistance, int layerIndex) {
        super(createFromVectorObjects(objects, layerStyle, style, touchDistance, layerIndex), 7);

        // Same order as the other constructor: the native layer is created before the null check.
        if (style == null) {
            throw new IllegalArgumentException("style can not be nil");
        }
    }
}
