package globus.glmap;

/**
 * GLMapMarkerStyleCollectionDataCallback - Callbacks for loading data for marker styles.
 */
public abstract class GLMapMarkerStyleCollectionDataCallback {

    /**
     * getLocation - Returns location of object
     *
     * @param vectorObject [vectorObject] select object
     * @return [location] location of object
     */
    public abstract MapPoint getLocation(Object vectorObject);

    /**
     * Method for filling data for marker.
     * @param markerId marker object [markerId]
     * @param markerDataPtr output marker data [markerDataPtr]
     */
    public abstract void fillData(Object markerId, long markerDataPtr);

    /**
     * Method for filling union data for marker.
     * @param unionCount union object count [unionCount]
     * @param markerDataPtr output marker data [markerDataPtr]
     */
    public abstract void fillUnionData(int unionCount, long markerDataPtr);
}
