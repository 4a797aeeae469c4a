package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapLocaleSettings;

/**
 * Robolectric shadow standing in for GLMapInfo's native methods: a map of the map list that a run
 * or a test gives the engine's stand-in (ShadowGLMapManager.maps), read as the app calls it.
 * Data sets are indexed 0 map, 1 navigation, 2 elevation data; a mask has bit 1 << index for each.
 * A collection holds its child maps and no data of its own: its sizes are its children's.
 */
@Implements(value = GLMapInfo.class, isInAndroidSdk = false)
public class ShadowGLMapInfo {
    /**
     * One map of the list: what the map server would say of it, and the state of its data sets here.
     * Its ISO code is a country's (its flag is an asset of the app) or null.
     */
    public static final class MapData {
        public final long id;
        public final String name;
        public final String isoCode;
        public final double lat;
        public final double lon;
        /** Bytes on the server per data set (map, navigation, elevation). */
        public final long[] sizeOnServer;
        /** GLMapInfo.State per data set. */
        public final int[] state = {GLMapInfo.State.NOT_DOWNLOADED, GLMapInfo.State.NOT_DOWNLOADED, GLMapInfo.State.NOT_DOWNLOADED};
        public final List<MapData> children = new ArrayList<>();
        public MapData parent;

        public MapData(long id, String name, String isoCode, double lat, double lon, long mapSize, long navigationSize, long elevationSize) {
            this.id = id;
            this.name = name;
            this.isoCode = isoCode;
            this.lat = lat;
            this.lon = lon;
            this.sizeOnServer = new long[]{mapSize, navigationSize, elevationSize};
        }

        /** Makes this map a collection holding child. */
        public MapData add(MapData child) {
            child.parent = this;
            children.add(child);
            return this;
        }

        boolean onDevice(int dataSet) {
            return state[dataSet] == GLMapInfo.State.DOWNLOADED || state[dataSet] == GLMapInfo.State.NEED_UPDATE;
        }

        long size(int dataSetMask, boolean onDisk) {
            long size = 0;
            for (int dataSet = 0; dataSet < GLMapInfo.DataSet.COUNT; dataSet++)
                if ((dataSetMask & (1 << dataSet)) != 0 && (!onDisk || onDevice(dataSet)))
                    size += sizeOnServer[dataSet];
            for (MapData child : children)
                size += child.size(dataSetMask, onDisk);
            return size;
        }

        boolean contains(long mapID) {
            for (MapData child : children)
                if (child.id == mapID || child.contains(mapID))
                    return true;
            return false;
        }
    }

    @RealObject
    private GLMapInfo real;

    /** The map's data; none for a GLMapInfo the engine did not make. */
    private MapData data() {
        return NativeHeap.of(real);
    }

    static GLMapInfo wrap(MapData data) {
        return data == null ? null : NativeHeap.wrap(GLMapInfo.class, data);
    }

    @Implementation
    protected long getMapID() {
        MapData data = data();
        return data == null ? 0 : data.id;
    }

    @Implementation
    protected double getLat() {
        MapData data = data();
        return data == null ? 0 : data.lat;
    }

    @Implementation
    protected double getLon() {
        MapData data = data();
        return data == null ? 0 : data.lon;
    }

    @Implementation
    protected String getIsoCode() {
        MapData data = data();
        return data == null ? null : data.isoCode;
    }

    @Implementation
    protected boolean isCollection() {
        MapData data = data();
        return data != null && !data.children.isEmpty();
    }

    /** The list gives each map one name, whatever the languages. */
    @Implementation
    protected String getLocalizedName(GLMapLocaleSettings settings) {
        MapData data = data();
        return data == null ? "" : data.name;
    }

    @Implementation
    protected GLMapInfo getParent() {
        MapData data = data();
        return data == null ? null : wrap(data.parent);
    }

    /** A collection's child maps; null for a map that is no collection. */
    @Implementation
    protected GLMapInfo[] getMaps() {
        MapData data = data();
        if (data == null || data.children.isEmpty())
            return null;
        GLMapInfo[] maps = new GLMapInfo[data.children.size()];
        for (int i = 0; i < maps.length; i++)
            maps[i] = wrap(data.children.get(i));
        return maps;
    }

    /** The mask of the data sets in that state. */
    @Implementation
    protected int dataSetsWithState(int state) {
        MapData data = data();
        int mask = 0;
        for (int dataSet = 0; data != null && dataSet < GLMapInfo.DataSet.COUNT; dataSet++)
            if (data.state[dataSet] == state)
                mask |= 1 << dataSet;
        return mask;
    }

    @Implementation
    protected int getState(int dataSet) {
        MapData data = data();
        return data == null || dataSet < 0 || dataSet >= GLMapInfo.DataSet.COUNT ? GLMapInfo.State.REMOVED : data.state[dataSet];
    }

    /** As the app calls it: whether any data set of the mask is in that state. */
    @Implementation
    protected boolean hasState(int state, int dataSetMask) {
        return (dataSetsWithState(state) & dataSetMask) != 0;
    }

    @Implementation
    protected boolean hasChild(long mapID) {
        MapData data = data();
        return data != null && data.contains(mapID);
    }

    /** As the app calls it: the bytes on the server of the mask's data sets. */
    @Implementation
    protected long getSizeOnServer(int dataSetMask) {
        MapData data = data();
        return data == null ? 0 : data.size(dataSetMask, false);
    }

    /** As the app calls it: the bytes of the mask's data sets that are on the device. */
    @Implementation
    protected long getSizeOnDisk(int dataSetMask) {
        MapData data = data();
        return data == null ? 0 : data.size(dataSetMask, true);
    }
}
