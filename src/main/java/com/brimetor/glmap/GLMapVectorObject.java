package com.brimetor.glmap;

import android.text.SpannableString;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class represents parsed feature, aggregation of point geometry and its tags
 */
public class GLMapVectorObject extends GLNativeObject {

    static {
        // The native library must be loaded before any native factory or accessor is called.
        GLMapManager.loadLibrary();
    }

    /**
     * SOURCE retention keeps the annotation out of compiled classes. The int constants remain
     * usable as compile-time values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * The values are single bits, so types can be combined with | and tested with &, for
         * example against the result of getType.
         */
        int Unknown = 0x0;
        int Point = 0x1;
        int Line = 0x2;
        int Polygon = 0x4;
        /**
         * All is 0x1 | 0x2 | 0x4 = 0x7, the union of point, line and polygon.
         */
        int All = Point | Line | Polygon;
    }

    /**
     * Constructor for vector object native instance
     *
     * @param nativeObject pointer for vector object
     */
    public GLMapVectorObject(long nativeObject) {
        // Wraps an existing native vector object pointer.
        super(nativeObject);
    }

    /**
     * Creates point object
     *
     * @param center point location
     * @return GLMapVectorObject with point
     */
    public static native GLMapVectorObject createPoint(MapPoint center);

    /**
     * Creates multiline object
     *
     * @param polyline lines points
     * @return GLMapVectorObject with polyline
     */
    public static native GLMapVectorObject createMultiline(MapPoint[][] polyline);

    /**
     * Creates multiline object from geo points
     *
     * @param polyline lines geo points
     * @return GLMapVectorObject with geo polyline
     */
    public static native GLMapVectorObject createMultilineGeo(MapGeoPoint[][] polyline);

    /**
     * Creates polygon object
     *
     * @param polygon outer rings
     * @param inner   inner rings
     * @return GLMapVectorObject with polygon
     */
    public static native GLMapVectorObject createPolygon(MapPoint[][] polygon, MapPoint[][] inner);

    /**
     * Creates polygon object from geo points
     *
     * @param polygon outer rings
     * @param inner   inner rings
     * @return GLMapVectorObject with geo polygon object
     */
    public static native GLMapVectorObject createPolygonGeo(MapGeoPoint[][] polygon, MapGeoPoint[][] inner);

    /**
     * Creates point object from geo point
     *
     * @param point in geo
     * @return GLMapVectorObject with point object
     */
    public static native GLMapVectorObject createGeoPoint(MapGeoPoint point);

    /**
     * Creates geo line object between two points
     *
     * @param localPoint1 first point line
     * @param localPoint2 second point line
     * @param radius      line radius
     * @return GLMapVectorObject with line object
     */
    public static native GLMapVectorObject createGeoLine(MapPoint localPoint1, MapPoint localPoint2, double radius);

    /**
     * Method returns points of lines
     *
     * @return 2-level array of MapPoint
     */
    public native MapPoint[][] getMultilinePoints();

    /**
     * Method returns geo points of lines
     *
     * @return 2-level array of MapGeoPoint
     */
    public native MapGeoPoint[][] getMultilineGeoPoints();

    /**
     * Returns type of vector object
     *
     * @return object type
     */
    public native int getType();

    /**
     * Returns point of object
     *
     * @return point
     */
    public native MapPoint point();

    /**
     * Returns value of tag for given key
     *
     * @param key string key
     * @return value of tag
     */
    public native String valueForKey(String key);

    /**
     * Returns values of tags for a given key
     *
     * @param key string key
     * @return list of values of tag
     */
    public native String[] valuesForKey(String key);

    /**
     * Sets value for key
     *
     * @param key   tag key
     * @param value tag value
     */
    public native void setValueForKey(String key, String value);

    /**
     * Compares two vector objects
     *
     * @param other second vector object to compare
     * @return true if vector are same
     */
    private native boolean isEqual(GLMapVectorObject other);

    /**
     * Compares two vector objects
     *
     * @param obj second vector object to compare
     * @return true if objects are same
     */
    @Override
    public boolean equals(Object obj) {
        // Both null and objects of another type return false, so isEqual only ever receives a
        // GLMapVectorObject. hashCode is also native, which keeps the two consistent.
        return (obj instanceof GLMapVectorObject) && isEqual((GLMapVectorObject) obj);
    }

    /**
     * Calculates a native hash and returns it
     *
     * @return hash
     */
    @Override
    public native int hashCode();

    /**
     * Localized name of object
     *
     * @param localeSettings localization object
     * @return string name with localization
     */
    public native String localizedName(GLMapLocaleSettings localeSettings);

    /**
     * spannedName: method for spanned name
     *
     * @param strColor     text color
     * @param strStroke    stroke color
     * @param overlineHeight stroke width
     * @param localeSettings localization object
     * @return string name of object
     */
    public native SpannableString spannedName(Object strColor, Object strStroke, int overlineHeight, GLMapLocaleSettings localeSettings);

    /**
     * Compares two vector objects
     *
     * @param vector second vector object to compare
     * @return comparison result
     */
    public native int compare(GLMapVectorObject vector);

    /**
     * Method returns nearest point of object to given point
     *
     * @param view     map view
     * @param point    point to search near
     * @param radius   search radius
     */
    public native MapPoint findNearestPoint(SelneRex view, MapPoint point, double radius);

    /**
     * getBBox - returns bounding box of object
     *
     * @return bbox
     */
    public native GLMapBBox getBBox();

    /**
     * Create vector objects from GeoJSON string
     *
     * @param geoJSON GeoJSON
     * @return GLMapVectorObjectList for vector object
     */
    public static native GLMapVectorObjectList createFromGeoJSON(String geoJSON);

    /**
     * Create vector objects from GeoJSON stream
     *
     * @param stream file reading stream
     * @return GLMapVectorObjectList for vector object
     */
    public static native GLMapVectorObjectList createFromGeoJSONStream(InputStream stream);

    /**
     * asGeoJSON - Get vector object as GeoJSON
     *
     * @return GeoJSON string
     */
    public native String asGeoJSON();


    /**
     * getDisposeFunction - private: get dispose function pointer
     *
     * @return [return long]
     */
    @Override
    public native long getDisposeFunction();
}
