package globus.shadows;

import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapError;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.MapPoint;

/**
 * Robolectric shadow standing in for the map manager's native engine: it starts with nothing to
 * set up and no maps installed; there is no map server, so updating the map list fails with a
 * connection error (on the main thread). Without maps there is no elevation data either: an
 * elevation request answers NaN (on the main thread). The tile-downloading switch is kept as set.
 */
@Implements(value = GLMapManager.class, isInAndroidSdk = false)
public class ShadowGLMapManager {
    private static final int CURL_COULDNT_CONNECT = 0x2000 | 7;

    @Implementation
    protected static boolean UpdateCaches(AssetManager assets, String writeDir, ConnectivityManager connectivity,
                                          GLMapManager.ProgressCallback progressCallback) {
        return true;
    }

    @Implementation
    protected static boolean UpdateMapFiles(Object writeStorage, Object[] readStorages) {
        return true;
    }

    @Implementation
    protected static GLMapInfo[] GetMaps() {
        return new GLMapInfo[0];
    }

    @Implementation
    protected static GLMapInfo[] GetChildMaps() {
        return new GLMapInfo[0];
    }

    @Implementation
    protected static GLMapInfo[] MapsAtPoint(MapPoint location) {
        return new GLMapInfo[0];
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
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFinished(true, new GLMapError(CURL_COULDNT_CONNECT, "No connection to the map server")));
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
