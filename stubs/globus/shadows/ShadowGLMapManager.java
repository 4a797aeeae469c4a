package globus.shadows;

import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import globus.glmap.GLMapError;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.MapPoint;
import globus.shadows.ShadowGLMapInfo.MapData;

/**
 * Robolectric shadow standing in for the map manager's native engine: it starts with nothing to
 * set up. Its map list is the one a run or a test gives it ({@link #maps}: none unless given);
 * there is no map server, so updating the map list succeeds only while it holds maps, else fails
 * with a connection error (on the main thread). A download (ShadowGLMapDownloadTask) fetches
 * nothing: it reports its progress and leaves the data set downloaded, as a file of its size on
 * the write storage that holds no map data; deleting a data set removes that file. Without map data
 * there is no elevation data either: an elevation request answers NaN (on the main thread). The
 * tile-downloading switch is kept as set.
 */
@Implements(value = GLMapManager.class, isInAndroidSdk = false)
public class ShadowGLMapManager {
    static final int CURL_COULDNT_CONNECT = 0x2000 | 7;
    /** The data sets' file extensions (map, navigation, elevation), as the download list counts them. */
    private static final String[] EXTENSIONS = {".vm", ".rt", ".elv"};

    /** The map list that a run or a test gives the engine: the top-level maps, collections holding their child maps. */
    public static final List<MapData> maps = new CopyOnWriteArrayList<>();
    /** The running downloads. */
    static final List<ShadowGLMapDownloadTask> downloads = new CopyOnWriteArrayList<>();
    /** The folder of the write storage that the program set, where downloaded data sets stand. */
    static File writeDir;

    @Implementation
    protected static boolean UpdateCaches(AssetManager assets, String writeDir, ConnectivityManager connectivity,
                                          GLMapManager.ProgressCallback progressCallback) {
        return true;
    }

    @Implementation
    protected static boolean UpdateMapFiles(Object writeStorage, Object[] readStorages) {
        writeDir = writeStorage instanceof String ? new File((String) writeStorage) : null;
        return true;
    }

    private static GLMapInfo[] wrap(List<MapData> list) {
        GLMapInfo[] infos = new GLMapInfo[list.size()];
        for (int i = 0; i < infos.length; i++)
            infos[i] = ShadowGLMapInfo.wrap(list.get(i));
        return infos;
    }

    /** The maps that hold data (no collections) under the list, or under a map. */
    private static List<MapData> leaves(List<MapData> list, List<MapData> out) {
        for (MapData map : list) {
            if (map.children.isEmpty())
                out.add(map);
            else
                leaves(map.children, out);
        }
        return out;
    }

    private static MapData find(List<MapData> list, long mapID) {
        for (MapData map : list) {
            MapData found = map.id == mapID ? map : find(map.children, mapID);
            if (found != null)
                return found;
        }
        return null;
    }

    private static double distance(double lat, double lon, MapPoint location) {
        return Mercator.distance(lat, lon, Mercator.lat(location.y), Mercator.lon(location.x));
    }

    @Implementation
    protected static GLMapInfo[] GetMaps() {
        return wrap(maps);
    }

    @Implementation
    protected static GLMapInfo[] GetChildMaps() {
        return wrap(leaves(maps, new ArrayList<>()));
    }

    @Implementation
    protected static GLMapInfo GetMapWithID(long mapID) {
        return ShadowGLMapInfo.wrap(find(maps, mapID));
    }

    /** Without map borders, a point lies in the map (not a collection) whose centre is nearest to it. */
    @Implementation
    protected static GLMapInfo[] MapsAtPoint(MapPoint location) {
        MapData nearest = null;
        for (MapData map : leaves(maps, new ArrayList<>()))
            if (nearest == null || distance(map.lat, map.lon, location) < distance(nearest.lat, nearest.lon, location))
                nearest = map;
        return nearest == null ? new GLMapInfo[0] : new GLMapInfo[]{ShadowGLMapInfo.wrap(nearest)};
    }

    /** Nearest centre first. */
    @Implementation
    protected static void SortMaps(GLMapInfo[] infos, MapPoint location) {
        Arrays.sort(infos, Comparator.comparingDouble(info -> distance(info.getLat(), info.getLon(), location)));
    }

    /** The maps with a data set on the device. */
    @Implementation
    protected static int GetDownloadedMapsCount() {
        int count = 0;
        for (MapData map : leaves(maps, new ArrayList<>()))
            for (int dataSet = 0; dataSet < GLMapInfo.DataSet.COUNT; dataSet++)
                if (map.onDevice(dataSet)) {
                    count++;
                    break;
                }
        return count;
    }

    /** The data set's file on the write storage. */
    static File dataFile(MapData map, int dataSet) {
        return writeDir == null ? null : new File(writeDir, map.id + EXTENSIONS[dataSet]);
    }

    /**
     * The mask's data sets of the map (of a collection: of its maps) are no longer on the device;
     * their running downloads are cancelled first.
     */
    @Implementation
    protected static void DeleteDataSets(GLMapInfo info, int dataSetMask) {
        MapData data = NativeHeap.of(info);
        if (data == null)
            return;
        for (MapData map : data.children.isEmpty() ? List.of(data) : leaves(data.children, new ArrayList<>())) {
            for (ShadowGLMapDownloadTask download : downloads)
                if (download.map == map && (dataSetMask & (1 << download.dataSet)) != 0)
                    download.task.cancel();
            for (int dataSet = 0; dataSet < GLMapInfo.DataSet.COUNT; dataSet++) {
                if ((dataSetMask & (1 << dataSet)) == 0 || map.state[dataSet] == GLMapInfo.State.NOT_DOWNLOADED)
                    continue;
                File file = dataFile(map, dataSet);
                if (file != null)
                    file.delete();
                map.state[dataSet] = GLMapInfo.State.NOT_DOWNLOADED;
                GLMapManager.onMapStateChanged(map.id, GLMapInfo.State.NOT_DOWNLOADED);
            }
        }
    }

    /** Stops the running downloads of the map and its child maps (0: of every map). */
    @Implementation
    protected static void StopDownloadingAll(long mapID) {
        for (ShadowGLMapDownloadTask download : downloads)
            if (mapID == 0 || download.map.id == mapID || isUnder(download.map, mapID))
                download.task.cancel();
    }

    private static boolean isUnder(MapData map, long mapID) {
        for (MapData parent = map.parent; parent != null; parent = parent.parent)
            if (parent.id == mapID)
                return true;
        return false;
    }

    /** The map servers the program set, and how many map list updates it asked for. */
    public static String[] serverList;
    public static int mapListUpdates;

    @Implementation
    protected static void SetServerList(String[] list) {
        serverList = list;
    }

    @Implementation
    protected static void UpdateMapList(GLMapManager.MapListUpdateCallback callback) {
        mapListUpdates++;
        GLMapError error = maps.isEmpty() ? new GLMapError(CURL_COULDNT_CONNECT, "No connection to the map server") : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(true, error));
    }

    @Implementation
    protected static void ElevationAtPointAsync(double latitude, double longitude, GLMapManager.ElevationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinished(Float.NaN));
    }

    /** No engine, so no online vector tiles or elevation data are ever cached. */
    @Implementation
    protected static long GetVectorTileCacheSize() {
        return 0;
    }

    @Implementation
    protected static long GetElevationCacheSize() {
        return 0;
    }

    private static boolean tileDownloadingAllowed = true;

    /** The engine's switch for downloading online tiles, kept as it is set. */
    @Implementation
    protected static void SetTileDownloadingAllowed(boolean allowDownloading) {
        tileDownloadingAllowed = allowDownloading;
    }

    @Implementation
    protected static boolean GetTileDownloadingAllowed() {
        return tileDownloadingAllowed;
    }
}
