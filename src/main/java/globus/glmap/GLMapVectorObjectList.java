package globus.glmap;

/**
 * Class represents set of parsed features, aggregation of point geometries and its tags
 */
public class GLMapVectorObjectList extends GLNativeObject {
    /**
     * Constructor for vector object list
     */
    public GLMapVectorObjectList() {
        // Wraps a new native list that starts with no objects.
        super(create());
    }

    /**
     * Constructor for vector object list native instance
     *
     * @param nativeObject pointer for vector object list
     */
    public GLMapVectorObjectList(long nativeObject) {
        // Wraps an existing native list pointer instead of creating a new list.
        super(nativeObject);
    }

    /**
     * Creates empty native list
     *
     * @return pointer to native object
     */
    public static native long create();

    /**
     * Returns vector object for specified objectId
     *
     * @param objectId ident for object
     * @return vector object
     */
    public native GLMapVectorObject get(long objectId);

    /**
     * Method returns objects of list as array
     *
     * @return array
     */
    public native GLMapVectorObject[] toArray();

    /**
     * Sets tag for given object
     *
     * @param objectId object id to set
     * @param key      tag key
     * @param value    tag value
     */
    public native void setObjectTag(long objectId, String key, String value);

    /**
     * Sets truncated tag for given object
     *
     * @param objectId           object id to set
     * @param key                tag key
     * @param value              tag value
     * @param maxLength          maximal length of value
     * @param maxListLengthCount count of tag in a list
     */
    public native void setObjectTagTruncated(long objectId, String key, String value, int maxLength, int maxListLengthCount);

    /**
     * Returns actual size of array
     *
     * @return count of objects in list
     */
    public native long size();

    /**
     * add point
     *
     * @param objectId object id
     * @param lat      latitude of point
     * @param lon      longitude of point
     * @return is changed
     */
    public native boolean addPoint(long objectId, double lat, double lon);

    /**
     * update point
     *
     * @param objectId object id
     * @param lat      latitude of point
     * @param lon      longitude of point
     * @return is changed
     */
    public native boolean updatePoint(long objectId, double lat, double lon);

    /**
     * removeObject - Remove object from list
     *
     * @param objectId passed param
     */
    public native void remove(long objectId);

    /**
     * getDisposeFunction - get dispose function pointer
     *
     * @return long
     */
    @Override
    public native long getDisposeFunction();

    /**
     * Returns bounding box of objects
     *
     * @return bbox
     */
    public native GLMapBBox getBBox();

    /**
     * Find object with tag
     *
     * @param tag   tag key.
     * @param value tag value.
     * @return object
     */
    public native GLMapVectorObject find(String tag, String value);

    /**
     * Inserts an object at the given position
     *
     * @param index  position in the list
     * @param object object to insert
     */
    public native void insertObject(long index, GLMapVectorObject object);

    /**
     * Groups the objects into clusters of objects lying close together
     *
     * @param distance maximal distance between objects of one cluster, in meters
     * @return one list for each cluster
     */
    public native GLMapVectorObjectList[] cluster(double distance);
}
