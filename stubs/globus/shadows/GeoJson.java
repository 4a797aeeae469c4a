/*
 * Converts GeoJSON text into vector objects and one object back into a Feature. Collections and
 * features are walked recursively, and each geometry becomes one object. A feature's non-null
 * properties become string tags. A polygon is stored as a [first line index, ring count] pair over
 * the object's list of lines. Any JSON or runtime failure while reading gives a GLMapError instead
 * of a partial list, and a third coordinate value is never read.
 */
package globus.shadows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import globus.glmap.GLMapError;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Part of the map SDK's native stand-in: GeoJSON to vector objects and back. Features become
 * objects with their properties as tags; multi-geometries become one object each.
 */
final class GeoJson {
    private static final int XZ_MASK = 0x4000;

    private GeoJson() {
    }

    /** A list of vector objects, or a GLMapError when the text is no GeoJSON. */
    static Object parse(String text) {
        List<GLMapVectorObject> objects = new ArrayList<>();
        try {
            read(new JSONObject(text), null, objects);
        } catch (JSONException | RuntimeException e) {
            return new GLMapError(XZ_MASK | 1, "Invalid GeoJSON: " + e.getMessage());
        }
        return ShadowGLMapVectorObjectList.create(objects);
    }

    private static void read(JSONObject json, JSONObject properties, List<GLMapVectorObject> out) throws JSONException {
        String type = json.getString("type");
        switch (type) {
            case "FeatureCollection": {
                JSONArray features = json.getJSONArray("features");
                for (int i = 0; i < features.length(); i++)
                    read(features.getJSONObject(i), null, out);
                return;
            }
            case "Feature":
                if (!json.isNull("geometry"))
                    read(json.getJSONObject("geometry"), json.optJSONObject("properties"), out);
                return;
            case "GeometryCollection": {
                JSONArray geometries = json.getJSONArray("geometries");
                for (int i = 0; i < geometries.length(); i++)
                    read(geometries.getJSONObject(i), properties, out);
                return;
            }
        }
        ShadowGLMapVectorObject.Data data = new ShadowGLMapVectorObject.Data();
        JSONArray c = json.getJSONArray("coordinates");
        switch (type) {
            case "Point":
                data.type = GLMapVectorObject.Type.Point;
                data.lines.add(new MapPoint[]{point(c)});
                break;
            case "MultiPoint":
                data.type = GLMapVectorObject.Type.Point;
                data.lines.add(line(c));
                break;
            case "LineString":
                data.type = GLMapVectorObject.Type.Line;
                data.lines.add(line(c));
                break;
            case "MultiLineString":
                data.type = GLMapVectorObject.Type.Line;
                for (int i = 0; i < c.length(); i++)
                    data.lines.add(line(c.getJSONArray(i)));
                break;
            case "Polygon":
                data.type = GLMapVectorObject.Type.Polygon;
                polygon(c, data);
                break;
            case "MultiPolygon":
                data.type = GLMapVectorObject.Type.Polygon;
                for (int i = 0; i < c.length(); i++)
                    polygon(c.getJSONArray(i), data);
                break;
            default:
                throw new JSONException("Unknown type " + type);
        }
        if (properties != null) {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!properties.isNull(key))
                    data.tags.put(key, String.valueOf(properties.get(key)));
            }
        }
        out.add(ShadowGLMapVectorObject.create(data));
    }

    private static MapPoint point(JSONArray c) throws JSONException {
        return new MapPoint(new MapGeoPoint(c.getDouble(1), c.getDouble(0)));
    }

    private static MapPoint[] line(JSONArray c) throws JSONException {
        MapPoint[] line = new MapPoint[c.length()];
        for (int i = 0; i < line.length; i++)
            line[i] = point(c.getJSONArray(i));
        return line;
    }

    private static void polygon(JSONArray rings, ShadowGLMapVectorObject.Data data) throws JSONException {
        data.polygons.add(new int[]{data.lines.size(), rings.length()});
        for (int i = 0; i < rings.length(); i++)
            data.lines.add(line(rings.getJSONArray(i)));
    }

    /** The object as a GeoJSON Feature. */
    static String write(ShadowGLMapVectorObject.Data data) {
        try {
            JSONObject geometry = new JSONObject();
            JSONArray coordinates = new JSONArray();
            if (data.type == GLMapVectorObject.Type.Polygon) {
                for (int[] polygon : data.polygons) {
                    JSONArray rings = new JSONArray();
                    for (int i = polygon[0]; i < polygon[0] + polygon[1]; i++)
                        rings.put(line(data.lines.get(i)));
                    coordinates.put(rings);
                }
                geometry.put("type", data.polygons.size() == 1 ? "Polygon" : "MultiPolygon");
                // Writing picks the type by count, so a MultiPolygon, MultiLineString or
                // MultiPoint that holds one member comes back as a Polygon, LineString or Point.
                geometry.put("coordinates", data.polygons.size() == 1 ? coordinates.get(0) : coordinates);
            } else if (data.type == GLMapVectorObject.Type.Line) {
                for (MapPoint[] line : data.lines)
                    coordinates.put(line(line));
                geometry.put("type", data.lines.size() == 1 ? "LineString" : "MultiLineString");
                geometry.put("coordinates", data.lines.size() == 1 ? coordinates.get(0) : coordinates);
            } else {
                // Point objects are written from their first line only.
                MapPoint[] points = data.lines.get(0);
                geometry.put("type", points.length == 1 ? "Point" : "MultiPoint");
                geometry.put("coordinates", points.length == 1 ? point(points[0]) : line(points));
            }
            JSONObject properties = new JSONObject();
            for (Map.Entry<String, String> tag : data.tags.entrySet())
                properties.put(tag.getKey(), tag.getValue());
            return new JSONObject().put("type", "Feature").put("geometry", geometry)
                    .put("properties", properties).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray point(MapPoint p) throws JSONException {
        MapGeoPoint g = new MapGeoPoint(p);
        return new JSONArray().put(g.lon).put(g.lat);
    }

    private static JSONArray line(MapPoint[] line) throws JSONException {
        JSONArray array = new JSONArray();
        for (MapPoint p : line)
            array.put(point(p));
        return array;
    }
}
