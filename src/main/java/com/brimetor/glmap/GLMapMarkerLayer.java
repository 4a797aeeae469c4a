package com.brimetor.glmap;

import java.util.Set;

/**
 * GLMapMarkerLayer - layer that draws markers.
 */
public class GLMapMarkerLayer extends GLMapDrawObject {

    static {
        // The native library must be loaded before create or createFromVectorObjects is called.
        GLMapManager.loadLibrary();
    }

    /**
     * GLMapMarkerLayer - constructor
     *
     * @param array marker objects
     * @param styleCollection marker style collection
     * @param priority draw priority
     * @param clusterRadius cluster radius
     */
    public GLMapMarkerLayer(Object[] array, GLMapMarkerStyleCollection styleCollection, double priority, int clusterRadius) {
        // The super call must come first, so create receives the arguments before the null check
        // below. A null styleCollection ends in IllegalArgumentException.
        super(create(array, styleCollection, priority, clusterRadius));

        // styleCollection is required; null throws IllegalArgumentException.
        if (styleCollection == null) {
            throw new IllegalArgumentException("styleCollection can not be nil");
        }
    }

    /**
     * Method for create native layer for marker objects
     * @param array marker objects
     * @param styleCollection marker style collection
     * @param priority draw priority
     * @param clusterRadius cluster radius
     * @return pointer to native layer
     */
    public static native long create(Object[] array, GLMapMarkerStyleCollection styleCollection, double priority, int clusterRadius);

    /**
     * GLMapMarkerLayer - constructor
     *
     * @param vector vector object list
     * @param filter cascade style
     * @param styleCollection style collection
     * @param priority draw priority
     * @param clusterRadius cluster radius
     */
    public GLMapMarkerLayer(GLMapVectorObjectList vector, GLMapVectorCascadeStyle filter, GLMapMarkerStyleCollection styleCollection, double priority, int clusterRadius) {
        // The super call must come first, so createFromVectorObjects receives the arguments before
        // the null check below.
        super(createFromVectorObjects(vector, filter, styleCollection, priority, clusterRadius));

        // styleCollection is required here too. vector and filter are passed to native code as
        // given.
        if (styleCollection == null) {
            throw new IllegalArgumentException("style can not be nil");
        }
    }

    /**
     * Method for create native layer for vector objects.
     * @param vector vector object list
     * @param filter cascade style
     * @param styleCollection style collection
     * @param priority draw priority
     * @param clusterRadius cluster radius
     * @return pointer to native layer
     */
    public static native long createFromVectorObjects(GLMapVectorObjectList vector, GLMapVectorCascadeStyle filter,
                                                      GLMapMarkerStyleCollection styleCollection, double priority, int clusterRadius);

    /**
     * getDisposeFunction - private:
     *
     * @return [return long]
     */
    @Override
    public native long getDisposeFunction();

    /**
     * Method for check is marker layer have object.
     *
     * @param object object for search [object]
     *
     * @return true if object was founded
     */
    public native boolean haveObject(Object object);

    /**
     * Method for modifying objects of layer
     *
     * @param addlist objects to add
     * @param removelist objects to remove
     * @param resistList objects to keep
     * @param keepoldorder flag
     * @param completion called on completion
     */
    public native void modify(Object[] addlist, Set<Object> removelist, Set<Object> resistList, boolean keepoldorder,
                                     Runnable completion);

    /**
     * Method change style for layer.
     *
     * @param styleCollection style collection [styleCollection]
     */
    public native void changeStyle(GLMapMarkerStyleCollection styleCollection);

    /**
     * Method returns objects near point
     *
     * @param view map view
     * @param point near this point
     * @param radius search radius
     * @return objects
     */
    public native Object[] objectsNearPoint(SelneRex view, MapPoint point, double radius);
}
