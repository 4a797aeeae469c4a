/*
 * Handle to a native list of vector objects. The list can be read by index or as an array, and its
 * entries can be removed, tagged or changed point by point.
 */
package com.selnerex;

public class GLMapVectorObjectList extends GLNativeObject
{
  /**
   * Allocates a new native list through create() and registers it with the pool.
   */
  public GLMapVectorObjectList() {
    super(create(), Type.GLMapVectorObjectList);
  }

  /**
   * Wraps a native list that already exists, such as one returned by the GeoJSON factories.
   */
  private GLMapVectorObjectList(long _id) {
    super(_id, Type.GLMapVectorObjectList);
  }

  static native long create();
  static native void _dispose(long id);

  public native long size();
  public native GLMapVectorObject get(long index);
  public native GLMapVectorObject[] toArray();
  public native void remove(long index);
  public native GLMapBBox getBBox();
  public native void setObjectTag(long index, String key, String value);
  public native boolean addPoint(long index, double x, double y);
  public native boolean updatePoint(long index, double x, double y);
}
