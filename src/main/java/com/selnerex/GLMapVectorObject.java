/*
 * Java handle for one native map vector object: a point, a line set or a polygon. Static native
 * factories build these objects from GeoJSON or from arrays of map or geo coordinates. Every query
 * and edit is a native call that goes through the id held by GLNativeObject. The static block
 * loads the native library before any of these methods can be bound.
 */
package com.selnerex;

import android.text.SpannableString;

import java.io.InputStream;

public class GLMapVectorObject extends GLNativeObject
{
  public static final int TYPE_UNKNOWN = 0;
  /**
   * The values are 1, 2 and 4, so each type has its own bit.
   */
  public static final int TYPE_POINT = 1;
  public static final int TYPE_LINE = 2;
  public static final int TYPE_POLYGON = 4;

  static {
    // Runs once when the class is first used, so the native methods are linked before the first
    // call.
    GLMapManager.loadLibrary();
  }

  /**
   * Private, so Java code outside this class gets instances only from the native factories or
   * other native methods. The super call registers the handle with the pool for later disposal.
   */
  private GLMapVectorObject(long _id) {
    super(_id, Type.GLMapVectorObject);
  }

  static native void _dispose(long id);

  public static native GLMapVectorObjectList createFromGeoJSONStream(InputStream json);
  public static native GLMapVectorObjectList createFromGeoJSON(String json);
  public static native GLMapVectorObject createPoint(MapPoint pt);
  public static native GLMapVectorObject createPolygon(MapPoint[][] outer, MapPoint[][] holes);
  public static native GLMapVectorObject createMultiline(MapPoint[][] lines);
  public static native GLMapVectorObject createGeoPoint(MapGeoPoint pt);
  public static native GLMapVectorObject createPolygonGeo(MapGeoPoint[][] outer, MapGeoPoint[][] holes);
  public static native GLMapVectorObject createMultilineGeo(MapGeoPoint[][] lines);
  public static native GLMapVectorObject createGeoLine(MapPoint p1, MapPoint p2, double minLengthMeters);

  public native int getType();
  public native void setValueForKey(String key, String value);
  public native String valueForKey(String key);
  public native GLSearchCategory getSearchCategory(GLSearchCategories categories);
  public native MapPoint point();
  public native MapPoint[][] getMultilinePoints();
  public native MapGeoPoint[][] getMultilineGeoPoints();
  public native MapPoint findNearestPoint(SelneRex mapView, MapPoint point, double maxDistanceMeters);
  public native GLMapBBox getBBox();
  public native String localizedName(GLMapLocaleSettings localeSettings);
  public native SpannableString spannedName(Object name, Object descr, int flags, GLMapLocaleSettings localeSettings);

  /**
   * A null or non-vector argument fails the instanceof test and gives false. Otherwise the native
   * isEqual decides, and hashCode is also native, so both stay in the same native domain.
   */
  public boolean equals(Object other) {
    return other instanceof GLMapVectorObject && isEqual((GLMapVectorObject)other);
  }
  private native boolean isEqual(GLMapVectorObject other);
  public native int hashCode();
}
