/*
 * In this stub, a vector object is only its lines of points, its polygon ranges and its tags; no
 * native engine draws or indexes it.
 */
package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapError;
import globus.glmap.GLMapUtils;
import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapTagsContainer;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * Robolectric shadow standing in for GLMapVectorObject's native methods: a vector object is its
 * geometry (lines of internal points, polygons as groups of rings) and its tags.
 */
@Implements(value = GLMapVectorObject.class, isInAndroidSdk = false)
public class ShadowGLMapVectorObject {
    /** Native data of a vector object. */
    public static final class Data {
        int type;
        final List<MapPoint[]> lines = new ArrayList<>();
        /** Each polygon as {first line, line count}. */
        final List<int[]> polygons = new ArrayList<>();
        final Map<String, String> tags = new LinkedHashMap<>();

        int pointCount() {
            int n = 0;
            for (MapPoint[] line : lines)
                n += line.length;
            return n;
        }

        MapPoint pointAt(int index) {
            for (MapPoint[] line : lines) {
                if (index < line.length)
                    return line[index];
                index -= line.length;
            }
            throw new IndexOutOfBoundsException();
        }

        GLMapBBox bbox() {
            GLMapBBox box = new GLMapBBox();
            for (MapPoint[] line : lines)
                for (MapPoint p : line)
                    box.addPoint(p);
            return box;
        }

        boolean sameAs(Data o) {
            if (type != o.type || lines.size() != o.lines.size() || !tags.equals(o.tags))
                return false;
            for (int i = 0; i < lines.size(); i++)
                if (!java.util.Arrays.equals(lines.get(i), o.lines.get(i)))
                    return false;
            return true;
        }
    }

    @RealObject
    private GLMapVectorObject real;

    private Data data() {
        return NativeHeap.of(real);
    }

    static GLMapVectorObject create(Data data) {
        return NativeHeap.wrap(GLMapVectorObject.class, data);
    }

    private static MapPoint[] copy(MapPoint[] line) {
        MapPoint[] result = new MapPoint[line.length];
        for (int i = 0; i < line.length; i++)
            result[i] = new MapPoint(line[i]);
        return result;
    }

    private static MapPoint[] fromGeo(MapGeoPoint[] line) {
        MapPoint[] result = new MapPoint[line.length];
        for (int i = 0; i < line.length; i++)
            result[i] = new MapPoint(line[i]);
        return result;
    }

    private static MapPoint[][] fromGeo(MapGeoPoint[][] geometry) {
        MapPoint[][] result = new MapPoint[geometry.length][];
        for (int i = 0; i < geometry.length; i++)
            result[i] = fromGeo(geometry[i]);
        return result;
    }

    @Implementation
    protected static GLMapVectorObject createPoint(MapPoint point) {
        Data data = new Data();
        data.type = GLMapVectorObject.Type.Point;
        data.lines.add(new MapPoint[]{new MapPoint(point)});
        return create(data);
    }

    @Implementation
    protected static GLMapVectorObject createGeoPoint(MapGeoPoint point) {
        return createPoint(new MapPoint(point));
    }

    @Implementation
    protected static GLMapVectorObject createMultiline(MapPoint[][] geometry) {
        Data data = new Data();
        data.type = GLMapVectorObject.Type.Line;
        for (MapPoint[] line : geometry)
            data.lines.add(copy(line));
        return create(data);
    }

    @Implementation
    protected static GLMapVectorObject createMultilineGeo(MapGeoPoint[][] geometry) {
        return createMultiline(fromGeo(geometry));
    }

    /**
     * This stub ignores meterRadius, so the result is a line object with exactly the two given
     * points.
     */
    @Implementation
    protected static GLMapVectorObject createGeoLine(MapGeoPoint geoPoint1, MapGeoPoint geoPoint2, double meterRadius) {
        return createMultiline(new MapPoint[][]{{new MapPoint(geoPoint1), new MapPoint(geoPoint2)}});
    }

    /** The geometry is one polygon: its outer ring first, then its holes. */
    @Implementation
    protected static GLMapVectorObject createPolygon(MapPoint[][] geometry) {
        Data data = new Data();
        data.type = GLMapVectorObject.Type.Polygon;
        for (MapPoint[] ring : geometry)
            data.lines.add(copy(ring));
        data.polygons.add(new int[]{0, geometry.length});
        return create(data);
    }

    @Implementation
    protected static GLMapVectorObject createPolygonGeo(MapGeoPoint[][] geometry) {
        return createPolygon(fromGeo(geometry));
    }

    @Implementation
    protected static Object createFromGeoJSONOrError(String geoJSON) {
        return GeoJson.parse(geoJSON);
    }

    @Implementation
    protected static Object createFromGeoJSONStreamOrError(InputStream geoJSONStream) {
        try {
            return GeoJson.parse(new String(GLMapUtils.readAllBytes(geoJSONStream), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // This stub reports any read failure with one fixed code (EILSEQ with bit 0x0800 set)
            // and the exception's text.
            return new GLMapError(GLMapError.EILSEQ | 0x0800, e.toString());
        }
    }

    @Implementation
    protected String asGeoJSON() {
        return GeoJson.write(data());
    }

    @Implementation
    protected int getType() {
        return data().type;
    }

    @Implementation
    protected GLMapBBox getBBox() {
        return data().bbox();
    }

    @Implementation
    protected int getPointCount() {
        return data().pointCount();
    }

    /** A point's own location; for lines and polygons the centre of their box. */
    @Implementation
    protected MapPoint point() {
        Data data = data();
        if (data.type == GLMapVectorObject.Type.Point)
            return new MapPoint(data.pointAt(0));
        return data.bbox().center();
    }

    @Implementation
    protected void getPointAtIndex(int index, MapPoint point) {
        point.assign(data().pointAt(index));
    }

    @Implementation
    protected int getLineCount() {
        return data().lines.size();
    }

    @Implementation
    protected int getLinePointCount(int index) {
        return data().lines.get(index).length;
    }

    @Implementation
    protected int getLinePointStart(int index) {
        int start = 0;
        for (int i = 0; i < index; i++)
            start += data().lines.get(i).length;
        return start;
    }

    @Implementation
    protected int getPolygonCount() {
        return data().polygons.size();
    }

    @Implementation
    protected int getPolygonLineCount(int index) {
        return data().polygons.get(index)[1];
    }

    @Implementation
    protected int getPolygonLineStart(int index) {
        return data().polygons.get(index)[0];
    }

    /**
     * The point of the object's geometry nearest to clickPoint, or null when it lies farther than
     * maxMeters.
     */
    @Implementation
    protected MapPoint findNearestPoint(SelneRexRenderer renderer, MapPoint clickPoint, double maxMeters) {
        MapPoint best = null;
        double bestDistance = Double.MAX_VALUE;
        for (MapPoint[] line : data().lines) {
            for (int i = 0; i < line.length; i++) {
                MapPoint p = line.length == 1 ? new MapPoint(line[0])
                        : i + 1 < line.length ? Mercator.nearestOnSegment(line[i], line[i + 1], clickPoint) : null;
                if (p != null && p.distance(clickPoint) < bestDistance) {
                    best = p;
                    bestDistance = p.distance(clickPoint);
                }
            }
        }
        if (best == null || Mercator.distance(best, clickPoint) > maxMeters)
            return null;
        return best;
    }

    @Implementation
    protected void setValueForKey(String key, String value) {
        if (value == null)
            data().tags.remove(key);
        else
            data().tags.put(key, value);
    }

    @Implementation
    protected GLMapValue valueForKey(String key) {
        return value(data().tags, key);
    }

    @Implementation
    protected GLMapValue[] valuesForKey(String key) {
        return values(data().tags, key);
    }

    @Implementation
    protected GLMapValue localizedName(GLMapLocaleSettings localeSettings) {
        return localizedName(data().tags, localeSettings);
    }

    @Implementation
    protected void copyProperties(GLMapTagsContainer tagsContainer) {
        Map<String, String> from = tags(tagsContainer);
        if (from != null)
            data().tags.putAll(from);
    }

    @Implementation
    protected boolean isEqual(GLMapVectorObject vectorObject) {
        Data other = NativeHeap.of(vectorObject);
        return other != null && data().sameAs(other);
    }

    @Implementation
    public int hashCode() {
        Data data = data();
        return Objects.hash(data.type, data.pointCount(), data.tags);
    }

    /**
     * This stub orders objects by hashCode alone, so objects with the same type, point count and
     * tags compare as 0.
     */
    @Implementation
    protected int compare(GLMapVectorObject object) {
        return Integer.compare(hashCode(), object.hashCode());
    }

    // Tags, shared with relations

    static Map<String, String> tags(GLMapTagsContainer container) {
        if (container instanceof GLMapVectorObject) {
            Data data = NativeHeap.of((GLMapVectorObject) container);
            return data == null ? null : data.tags;
        }
        if (container instanceof GLMapRelation)
            return NativeHeap.of((GLMapRelation) container);
        return null;
    }

    static GLMapValue value(Map<String, String> tags, String key) {
        String value = tags.get(key);
        return value == null ? null : new GLMapValue(value);
    }

    /** A tag holding a list keeps its items separated by ';'. */
    static GLMapValue[] values(Map<String, String> tags, String key) {
        String value = tags.get(key);
        if (value == null)
            return null;
        String[] items = value.split(";");
        GLMapValue[] result = new GLMapValue[items.length];
        for (int i = 0; i < items.length; i++)
            result[i] = new GLMapValue(items[i].trim());
        return result;
    }

    /** The first of name:<language> in the settings' order; "native" stands for plain name. */
    static GLMapValue localizedName(Map<String, String> tags, GLMapLocaleSettings settings) {
        if (settings != null && settings.order != null) {
            for (String language : settings.order) {
                GLMapValue value = value(tags, "native".equals(language) ? "name" : "name:" + language);
                if (value != null)
                    return value;
            }
        }
        return value(tags, "name");
    }
}
