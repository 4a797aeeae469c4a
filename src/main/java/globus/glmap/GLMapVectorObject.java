/*
 * Wraps a native vector object made of points, lines or polygons with key-value tags. Objects come
 * from the static factories, from plain or geo points, or from GeoJSON text or streams. Geometry
 * is read through counts and start indices per line and polygon. updateDrawAttributes resolves a
 * style in native code and stores it in drawAttributes, while equality and hashing are native.
 */
package globus.glmap;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapVectorObject extends GLNativeObject implements GLMapTagsContainer {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int Unknown = 0, Point = 1 << 0, Line = 1 << 1, Polygon = 1 << 2;

        int All = Point | Line | Polygon;
    }


    static {
        // Loads the native library when the class is first initialized, before any native method
        // here runs.
        GLMapManager.loadLibrary();
    }

    private GLMapVectorObject(long rawData) {
        // The constructor is private, so callers get instances from the static factories.
        super(rawData);
    }

    public native int compare(GLMapVectorObject object);
    public native MapPoint findNearestPoint(SelneRexRenderer renderer, MapPoint clickPoint, double maxMeters);
    private native boolean isEqual(GLMapVectorObject vectorObject);
    public native int getType();
    public native GLMapBBox getBBox();
    public native int getPointCount();
    public native MapPoint point();
    public native void getPointAtIndex(int index, MapPoint point);
    public native int getLineCount();
    public native int getPolygonCount();
    public native int getPolygonLineCount(int index);
    public native int getPolygonLineStart(int index);
    public native int getLinePointCount(int index);
    public native int getLinePointStart(int index);
    public native GLMapValue localizedName(GLMapLocaleSettings localeSettings);
    public native void setValueForKey(String key, String value);
    public native GLMapValue valueForKey(String key);
    public native GLMapValue[] valuesForKey(String key);
    /**
     * Copy property values from container to current object
     */
    public native void copyProperties(GLMapTagsContainer tagsContainer);
    public native String asGeoJSON();

    public static native Object createFromGeoJSONOrError(String geoJSON);
    public static GLMapVectorObjectList createFromGeoJSONOrThrow(String geoJSON) throws Exception {
        // The native call returns either an object list or something else such as a GLMapError.
        final Object result = createFromGeoJSONOrError(geoJSON);
        if(result instanceof GLMapVectorObjectList) {
            return (GLMapVectorObjectList) result;
        } else {
            // Throws with the error's message, or with "NoMessage" when the result is neither a
            // list nor a GLMapError, for example null.
            throw new Exception(result instanceof GLMapError ? ((GLMapError) result).message : "NoMessage");
        }
    }

    public static native Object createFromGeoJSONStreamOrError(InputStream geoJSONStream);
    public static GLMapVectorObjectList createFromGeoJSONStreamOrThrow(InputStream geoJSONStream) throws Exception {
        // Same handling as the string version, with input read from a stream.
        final Object result = createFromGeoJSONStreamOrError(geoJSONStream);
        if(result instanceof GLMapVectorObjectList) {
            return (GLMapVectorObjectList) result;
        } else {
            // A result that is not a list becomes an exception carrying the error message or
            // "NoMessage".
            throw new Exception(result instanceof GLMapError ? ((GLMapError) result).message : "NoMessage");
        }
    }

    public static native GLMapVectorObject createPoint(MapPoint point);
    public static native GLMapVectorObject createPolygon(MapPoint[][] geometry);
    public static native GLMapVectorObject createMultiline(MapPoint[][] geometry);
    public static native GLMapVectorObject createGeoPoint(MapGeoPoint point);
    public static native GLMapVectorObject createPolygonGeo(MapGeoPoint[][] geometry);
    public static native GLMapVectorObject createMultilineGeo(MapGeoPoint[][] geometry);
    public static native GLMapVectorObject createGeoLine(MapGeoPoint geoPoint1, MapGeoPoint geoPoint2, double meterRadius);
    private native GLMapVectorStyle getDrawAttributes(SelneRexRenderer renderer, GLMapVectorCascadeStyle vectorCascadeStyle);
    private native GLMapVectorStyle getDrawAttributes2(GLMapVectorCascadeStyle vectorCascadeStyle, GLMapLocaleSettings localeSettings, int deviceUIScale);

    /**
     * Holds the result of the latest updateDrawAttributes call and is overwritten on each call,
     * even with null.
     */
    public GLMapVectorStyle drawAttributes;

    public boolean updateDrawAttributes(SelneRexRenderer renderer) {
        // Delegates with a null cascade style.
        return updateDrawAttributes(renderer, null);
    }

    public boolean updateDrawAttributes(SelneRexRenderer renderer, GLMapVectorCascadeStyle style) {
        // A failed lookup replaces any earlier attributes with null, and the boolean reports
        // whether a style was found.
        drawAttributes = getDrawAttributes(renderer, style);
        return drawAttributes != null;
    }

    public boolean updateDrawAttributes(GLMapVectorCascadeStyle style, GLMapLocaleSettings localeSettings, int deviceUIScale) {
        // Same as the renderer form, but resolves the style from locale settings and a UI scale.
        drawAttributes = getDrawAttributes2(style, localeSettings, deviceUIScale);
        return drawAttributes != null;
    }

    @Override
    public boolean equals(Object object) {
        // Non-vector objects and null give false; otherwise the native isEqual decides.
        return (object instanceof GLMapVectorObject) && isEqual((GLMapVectorObject)object);
    }

    @Override
    public native int hashCode();

    @Override
    public native long getDisposeFunction();
}
