package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for GLMapVectorObjectList's native methods: the list is a list of
 * vector objects; an objectId is the object's position in it.
 */
@Implements(value = GLMapVectorObjectList.class, isInAndroidSdk = false)
public class ShadowGLMapVectorObjectList {
    @RealObject
    private GLMapVectorObjectList real;

    private List<GLMapVectorObject> objects() {
        return NativeHeap.of(real);
    }

    static GLMapVectorObjectList create(List<GLMapVectorObject> objects) {
        return new GLMapVectorObjectList(NativeHeap.put(objects));
    }

    @Implementation
    protected static long create() {
        return NativeHeap.put(new ArrayList<GLMapVectorObject>());
    }

    @Implementation
    protected GLMapVectorObject get(long objectId) {
        return objects().get((int) objectId);
    }

    @Implementation
    protected GLMapVectorObject[] toArray() {
        return objects().toArray(new GLMapVectorObject[0]);
    }

    @Implementation
    protected long size() {
        return objects().size();
    }

    @Implementation
    protected void setObjectTag(long objectId, String key, String value) {
        get(objectId).setValueForKey(key, value);
    }

    @Implementation
    protected void setObjectTagTruncated(long objectId, String key, String value, int maxLength, int maxListLengthCount) {
        get(objectId).setValueForKey(key, value == null ? null : GLMapValue.truncate(value, maxLength, maxListLengthCount));
    }

    /** Inserts a point object at position objectId. */
    @Implementation
    protected boolean addPoint(long objectId, double lat, double lon) {
        if (objectId < 0 || objectId > objects().size())
            return false;
        objects().add((int) objectId, GLMapVectorObject.createGeoPoint(new MapGeoPoint(lat, lon)));
        return true;
    }

    /** Moves the point object at objectId; false when it already stands there. */
    @Implementation
    protected boolean updatePoint(long objectId, double lat, double lon) {
        GLMapVectorObject old = get(objectId);
        MapPoint point = new MapPoint(new MapGeoPoint(lat, lon));
        if (old.getType() == GLMapVectorObject.Type.Point && old.point().equals(point))
            return false;
        GLMapVectorObject moved = GLMapVectorObject.createPoint(point);
        moved.copyProperties(old);
        objects().set((int) objectId, moved);
        return true;
    }

    @Implementation
    protected void remove(long objectId) {
        objects().remove((int) objectId);
    }

    @Implementation
    protected void insertObject(long index, GLMapVectorObject object) {
        objects().add((int) index, object);
    }

    @Implementation
    protected GLMapBBox getBBox() {
        GLMapBBox box = new GLMapBBox();
        for (GLMapVectorObject object : objects())
            box.addBBox(object.getBBox());
        return box;
    }

    @Implementation
    protected GLMapVectorObject find(String tag, String value) {
        for (GLMapVectorObject object : objects()) {
            GLMapValue v = object.valueForKey(tag);
            if (v != null && Objects.equals(v.getString(), value))
                return object;
        }
        return null;
    }

    /**
     * Single-link clustering: objects whose points lie within distance meters of some object of a
     * cluster join it.
     */
    @Implementation
    protected GLMapVectorObjectList[] cluster(double distance) {
        List<List<GLMapVectorObject>> clusters = new ArrayList<>();
        for (GLMapVectorObject object : objects()) {
            MapPoint p = object.point();
            List<GLMapVectorObject> joined = null;
            for (int i = 0; i < clusters.size(); i++) {
                List<GLMapVectorObject> cluster = clusters.get(i);
                boolean near = false;
                for (GLMapVectorObject member : cluster)
                    if (Mercator.distance(member.point(), p) <= distance) {
                        near = true;
                        break;
                    }
                if (!near)
                    continue;
                if (joined == null) {
                    cluster.add(object);
                    joined = cluster;
                } else {
                    joined.addAll(cluster);
                    clusters.remove(i--);
                }
            }
            if (joined == null) {
                List<GLMapVectorObject> cluster = new ArrayList<>();
                cluster.add(object);
                clusters.add(cluster);
            }
        }
        GLMapVectorObjectList[] result = new GLMapVectorObjectList[clusters.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = create(clusters.get(i));
        return result;
    }
}
