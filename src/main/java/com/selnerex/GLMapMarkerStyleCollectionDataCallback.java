/*
 * Callbacks a subclass implements to fill native marker data and to give each object's map
 * location.
 */
package com.selnerex;

public abstract class GLMapMarkerStyleCollectionDataCallback {
    public abstract void fillData(Object object, long nativeObject);
    public abstract void fillUnionData(int size, long nativeObject);
    public abstract MapPoint getLocation(Object object);
}
