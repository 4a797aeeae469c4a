/*
 * Checks the map library's geometry, starting with geographic points converted to internal map
 * coordinates and back, and with distances and bearings. It covers vector objects with points,
 * tags and bounding boxes, lists that find and cluster points, and GeoJSON read in and written
 * out. It also covers track data filled through a callback, and values read as text and as
 * numbers. Bounding boxes are compared in internal coordinates, where origin_x and origin_y give
 * the low corner and adding the size reaches the high one.
 */
package globus.glmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapCoordinatesTest {
    @Test
    public void geoPointGoesToInternalCoordinatesAndBack() {
        // Latitude 0, longitude 0 lands in the middle of the internal range on both axes.
        MapPoint origin = new MapPoint(new MapGeoPoint(0, 0));
        assertEquals(MapPoint.Max / 2.0, origin.x, 1e-6);
        assertEquals(MapPoint.Max / 2.0, origin.y, 1e-6);

        MapPoint moscow = MapPoint.CreateFromGeoCoordinates(55.75, 37.62);
        MapGeoPoint back = new MapGeoPoint(moscow);
        // The round trip loses nothing at 1e-9 degrees.
        assertEquals(55.75, back.lat, 1e-9);
        assertEquals(37.62, back.lon, 1e-9);
        // North and east grow.
        assertEquals(true, moscow.x > origin.x && moscow.y > origin.y);

        // One degree of longitude on the equator is about 111.3 km.
        assertEquals(111319.5, new MapGeoPoint(0, 0).distance(0, 1), 1);
        // Due east along the equator has a bearing of 90 degrees.
        assertEquals(90, new MapGeoPoint(0, 0).bearingAngleToGeoPoint(new MapGeoPoint(0, 1)), 1e-9);
    }

    @Test
    public void vectorObjectKeepsPointsTagsAndBox() {
        GLMapVectorObject line = GLMapVectorObject.createMultilineGeo(new MapGeoPoint[][]{
                {new MapGeoPoint(10, 20), new MapGeoPoint(12, 25), new MapGeoPoint(11, 21)}});
        assertEquals(GLMapVectorObject.Type.Line, line.getType());
        assertEquals(3, line.getPointCount());
        MapPoint second = new MapPoint();
        // getPointAtIndex writes into the point passed in.
        line.getPointAtIndex(1, second);
        assertEquals(new MapPoint(new MapGeoPoint(12, 25)), second);

        // The third point (11, 21) lies between the other two, so the box spans from the first
        // point to the second.
        GLMapBBox box = line.getBBox();
        MapPoint sw = new MapPoint(new MapGeoPoint(10, 20));
        MapPoint ne = new MapPoint(new MapGeoPoint(12, 25));
        assertEquals(sw.x, box.origin_x, 1e-6);
        assertEquals(sw.y, box.origin_y, 1e-6);
        assertEquals(ne.x - sw.x, box.size_x, 1e-6);
        assertEquals(ne.y - sw.y, box.size_y, 1e-6);

        line.setValueForKey("name", "Old road");
        line.setValueForKey("name:de", "Alte Strasse");
        assertEquals("Old road", line.valueForKey("name").getString());
        assertNull(line.valueForKey("ref"));
        // With German listed first, the name:de tag is chosen.
        assertEquals("Alte Strasse", line.localizedName(new GLMapLocaleSettings(new String[]{"de", "native"})).getString());
        // With no name:fr tag, native falls back to the plain name tag.
        assertEquals("Old road", line.localizedName(new GLMapLocaleSettings(new String[]{"fr", "native"})).getString());
    }

    @Test
    public void listHoldsTaggedPointsAtTheirPlacesAndClustersThem() {
        GLMapVectorObjectList list = new GLMapVectorObjectList();
        // Passing size() as the position appends after the last point.
        list.addPoint(list.size(), 55.75, 37.62);
        list.setObjectTag(0, "_id", "b1");
        // The text is cut to 8 characters and an ellipsis is added, giving "A long b…".
        list.setObjectTagTruncated(0, "text", "A long bookmark name", 8, 1);
        list.addPoint(list.size(), 55.7501, 37.6201);
        list.addPoint(list.size(), 48.85, 2.35);

        GLMapVectorObject first = list.find("_id", "b1");
        assertEquals(new MapPoint(new MapGeoPoint(55.75, 37.62)), first.point());
        assertEquals("A long b…", first.valueForKey("text").getString());
        // The two Moscow points lie about 13 m apart, Paris far away.
        assertEquals(2, list.cluster(100).length);
        assertEquals(3, list.cluster(1).length);
    }

    @Test
    public void geoJsonBecomesVectorObjectsAndBack() throws Exception {
        // GeoJSON puts longitude before latitude, so the polygon spans latitudes 50 to 51 and
        // longitudes 10 to 11, and the point lies at latitude 52, longitude 12. The ring's last
        // position repeats its first.
        GLMapVectorObjectList list = GLMapVectorObject.createFromGeoJSONOrThrow("{\"type\":\"FeatureCollection\",\"features\":["
                + "{\"type\":\"Feature\",\"properties\":{\"name\":\"Park\"},\"geometry\":{\"type\":\"Polygon\","
                + "\"coordinates\":[[[10,50],[11,50],[11,51],[10,50]]]}},"
                + "{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"Point\",\"coordinates\":[12,52]}}]}");
        assertEquals(2, list.size());
        GLMapVectorObject park = list.find("name", "Park");
        assertEquals(GLMapVectorObject.Type.Polygon, park.getType());
        assertEquals(1, park.getPolygonCount());
        // The closed ring counts 4 points, the repeated first one included.
        assertEquals(4, park.getPointCount());
        GLMapBBox box = list.getBBox();
        // The box over both features starts at the polygon's west edge and reaches up to the
        // point's latitude of 52.
        assertEquals(new MapPoint(new MapGeoPoint(50, 10)).x, box.origin_x, 1e-6);
        assertEquals(new MapPoint(new MapGeoPoint(52, 12)).y, box.origin_y + box.size_y, 1e-6);

        // The OrError variant returns either a list or a GLMapError instead of throwing, hence the
        // cast and the instanceof check.
        Object again = GLMapVectorObject.createFromGeoJSONOrError(park.asGeoJSON());
        assertEquals(park, ((GLMapVectorObjectList) again).get(0));
        assertEquals(true, GLMapVectorObject.createFromGeoJSONOrError("{}") instanceof GLMapError);
    }

    @Test
    public void trackDataIsFilledByItsCallbackAndMeasured() {
        MapGeoPoint[] points = {new MapGeoPoint(0, 0), new MapGeoPoint(0, 1), new MapGeoPoint(1, 1)};
        // The callback is called once for each index below the count passed last, writing that
        // point into the handle.
        GLMapTrackData track = new GLMapTrackData((index, handle) ->
                GLMapTrackData.setPointDataGeo(handle, points[index].lat, points[index].lon, index), points.length);
        // Both legs, one degree of longitude on the equator and one of latitude, count as 111319.5
        // m, as on a sphere of radius 6378137 m.
        assertEquals(2 * 111319.5, track.calculateLength(), 2);
        GLMapBBox box = track.getBBox();
        assertEquals(new MapPoint(points[0]).x, box.origin_x, 1e-6);
        // The box's top edge comes from the northernmost point, (1, 1).
        assertEquals(new MapPoint(points[2]).y, box.origin_y + box.size_y, 1e-6);
    }

    @Test
    public void valueReadsAsTextAndNumber() {
        GLMapValue value = new GLMapValue("42.5");
        assertEquals("42.5", value.getString());
        assertEquals(42.5f, value.getNumber(), 0);
        // Two values built from the same text are equal.
        assertEquals(new GLMapValue("42.5"), value);
        // Three characters are kept and an ellipsis is added.
        assertEquals("abc…", GLMapValue.truncate("abcdef", 3, 1));
    }
}
