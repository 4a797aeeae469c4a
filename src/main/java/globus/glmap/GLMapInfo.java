/*
 * Wraps a native map-region record, exposing its ID, position, parent and child maps, polygons,
 * and per-data-set state and sizes through native calls. Equality is defined by map ID. Data-set
 * arguments come in two forms: an index from DataSet for single-set queries, and a bit mask from
 * DataSetMask for bulk calls such as serializing or deserializing state.
 */
package globus.glmap;

import android.content.res.AssetManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class GLMapInfo extends GLNativeObject {
    /**
     * Source-retention annotations act only as compile-time markers on int parameters; at runtime
     * the constants are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSet {
        int MAP = 0;
        int NAVIGATION = 1;
        int ELEVATION = 2;
        int COUNT = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSetMask {
        int MAP = 1;
        int NAVIGATION = 2;
        int ELEVATION = 4;
        int ALL = MAP | NAVIGATION | ELEVATION;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int REMOVED = 0;
        int NOT_DOWNLOADED = 1;
        int DOWNLOADED = 2;
        int NEED_UPDATE = 3;
        int NEED_RESUME = 4;
        int IN_PROGRESS = 5;
    }

    public static long WorldMapID = 3;

    public GLMapInfo(long ref) {
        super(ref);
    }

    @Override
    public native long getDisposeFunction();

    public native long getMapID();

    public native double getLat();

    public native double getLon();

    public native String getIsoCode();

    public native boolean isCollection();

    public native String getLocalizedName(GLMapLocaleSettings settings);

    public native GLMapInfo getParent();

    public native GLMapInfo [] getMaps();

    public native boolean deserializeState(@DataSetMask int dataSets, byte[] data, AssetManager assets);

    public native byte[] serializeState(@DataSetMask int dataSets);

    public native int dataSetsWithState(@State int state);

    public native int getState(@DataSet int dataSet);

    public native boolean hasState(@DataSet int dataSet, @State int state);

    public native GLMapVectorObject getPolygons();

    public native boolean hasChild(long mapID);

    public native double distanceToMapBorders(MapPoint location);

    public native long getSizeOnServer(@DataSet int dataSet);

    public native long getSizeOnDisk(@DataSet int dataSet);

    public native long getTempSize(@DataSet int dataSet);

    @Override
    public boolean equals(Object other) {
        return other instanceof GLMapInfo && getMapID() ==
                ((GLMapInfo) other).getMapID();
    }

    @Override
    public int hashCode() {
        return (int) getMapID();
    }
}
