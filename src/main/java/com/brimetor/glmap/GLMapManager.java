package com.brimetor.glmap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Maps Manager class allows [application] to operate with maps: add, remove maps,
 * get map information, download maps, etc.
 */
public class GLMapManager {

    /**
     * Tag for android logging
     */
    public static final String TAG = "GLMapManager";

    static {
        // Loads the native library when the class is first used, before any native method of this
        // class can be called.
        loadLibrary();
    }

    /**
     * Callback listener for get information about downloading progress
     */
    public interface TileDownloadProgress {
        boolean onError(long taskId, GLMapError errorRequest);

        boolean onSuccess(long taskId);
    }

    /**
     * Api key
     */
    public static String mApiKey;

    /**
     * The list of additional paths to read maps from
     */
    public static List<File> customDirs;

    /**
     * Directory for caches, if set
     */
    public static String cachesDir;
    /**
     * Listeners are iterated inside runnables posted to mainHandler, so they are called on the
     * main thread.
     */
    public static ArrayList<StateListener> stateListeners = new ArrayList<>();
    /**
     * Active map download tasks
     */
    public static ArrayList<GLMapDownloadTask> mapDownloadTasks = new ArrayList<>();
    /**
     * Created by Initialize; postFunctionOnMain, postOnMain and the notification methods
     * dereference it, so Initialize must run before them.
     */
    public static Handler mainHandler;
    /**
     * Created and started once, on the first Initialize call, whatever api key is passed.
     */
    public static GLNativeObjectPool nativeObjectPool;

    /**
     * Initializes the library: sets the api key, updates caches and reloads the list of downloaded maps.
     * Does nothing if already initialized with the same api key.
     *
     * @param context  context
     * @param apiKey   api key
     * @param callback callback
     * @return result of caches update, true if nothing was done
     */
    public static boolean Initialize(Context context, String apiKey, final ProgressCallback callback) {
        // The pool and handler are set up before the api key check, so they exist even when the
        // call returns early.
        if (nativeObjectPool == null) {
            nativeObjectPool = new GLNativeObjectPool();
            nativeObjectPool.start();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Calling again with the same key returns true without updating caches or reloading maps.
        // A null key never matches, so null calls always run the full setup.
        if (mApiKey != null && mApiKey.equals(apiKey)) {
            return true;
        }

        mApiKey = apiKey;

        // The user agent is the package name, extended to "package/versionName" when the lookup
        // succeeds, for example "app.pkg/1.2".
        String userAgent = context.getPackageName();
        try {
            // If the package is not found the exception is ignored and the user agent stays the
            // bare package name.
            PackageInfo info = context.getPackageManager().getPackageInfo(userAgent, 0);
            userAgent = String.format("%s/%s", userAgent, info.versionName);
        } catch (PackageManager.NameNotFoundException exception) {
        }

        SetApiKey(userAgent, mApiKey);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses cachesDir when SetCachesDir accepted one, otherwise the write dir chosen by
        // GetMapsWriteDir.
        boolean result = UpdateCaches(
                context.getAssets(),
                (cachesDir == null) ? GetMapsWriteDir(context).getAbsolutePath() : cachesDir,
                connectivityManager, callback
        );
        // The map list is reloaded even if UpdateCaches returned false; only the caches result is
        // returned.
        ReloadCachedMapList(context);
        return result;
    }

    /**
     * Called from static blocks of several classes. Repeated System.loadLibrary calls for the same
     * library in the same class loader do nothing.
     */
    public static void loadLibrary() {
        System.loadLibrary("glmap");
    }

    /**
     * Accepts a directory only if a temp file can be created in it. On failure it logs and keeps
     * the previous value. A null argument makes new File throw, which is caught, so null never
     * clears cachesDir.
     */
    public static void SetCachesDir(String cachesDir) {

        try {
            File.createTempFile("test", "file", new File(cachesDir)).delete();
        } catch (Exception e) {
            // The directory is not writable
            Log.e("GLMap", "Failed to create file inside CachesDir", e);
            return;
        }

        GLMapManager.cachesDir = cachesDir;
    }

    /**
     * Method adds map located at mapPath
     *
     * @param assetManager  asset manager
     * @param mapPath       path to map
     * @param callback      callback
     * @return true if map added
     */
    public static native boolean AddMap(AssetManager assetManager, String mapPath, final ProgressCallback callback);

    /**
     * Returns temporary state file
     * @param context context
     * @return temporary state file
     */
    public static File getTmpStateFile(Context context) {
        // Lives in internal storage next to the state file, under the name "state.tmp".
        return new File(context.getFilesDir(), "state.tmp");
    }

    /**
     * Returns state file
     * @param context context
     * @return state file
     */
    public static File getStateFile(Context context) {
        // Internal storage file whose path ReloadCachedMapList passes to UpdateMapFiles.
        return new File(context.getFilesDir(), "state");
    }

    /**
     * Method updates all downloaded maps. It can be new download map added to application
     * during application runs. This method need update map library to reload this maps
     */
    public static boolean ReloadCachedMapList(Context context) {
        // Searches every read path and passes the state file path. updateDownloadedMaps passes
        // null instead.
        return UpdateMapFiles(getMapsReadPaths(context), getStateFile(context).getAbsolutePath());
    }

    /**
     * Method sets additional map directories and updates all downloaded maps.
     */
    public static void updateDownloadedMaps(Context context, List<File> customDirs) {
        // Replaces the previous list instead of adding to it; null removes all extra directories.
        GLMapManager.customDirs = customDirs;

        // No state file path is passed here, unlike ReloadCachedMapList.
        UpdateMapFiles(getMapsReadPaths(context), null);
    }

    /**
     * Downloads and caches given tiles
     *
     * @param tiles    tiles to cache
     * @param progress progress listener
     */
    public static native void CacheTiles(long[] tiles, TileDownloadProgress progress);

    /**
     * Returns vector tiles in bbox that are not cached
     *
     * @param rect bbox
     * @return tiles
     */
    public static native long[] NotCachedVectorTilesAtBBox(GLMapBBox rect);

    /**
     * Returns vector tiles in bbox
     *
     * @param rect bbox
     * @return tiles
     */
    public static native long[] VectorTilesAtBBox(GLMapBBox rect);

    /**
     * Method sets callback for map download statistics
     *
     * @param watcher callback
     */
    public static native void SetDownloadStatsCallback(DownloadStatsCallback watcher);

    /**
     * Callback for download statistics
     */
    public interface DownloadStatsCallback {
        /**
         * @param mapName map name
         * @param error error code
         * @param speed download speed
         */
        void onFinished(String mapName, int error, double speed);
    }

    /**
     * Method sorts maps relative to location
     *
     * @param arrayInfo GLMapInfo array to sort
     * @param location  location to sort
     */
    public static native void SortMaps(GLMapInfo[] arrayInfo, MapPoint location);

    /**
     * Method finds nearest map to location among given maps
     *
     * @param arrayInfo GLMapInfo array for searching
     * @param location  location to search
     * @return nearest map
     */
    public static native GLMapInfo FindNearestMap(GLMapInfo[] arrayInfo, MapPoint location);

    /**
     * Method returns distance from location to map
     *
     * @param mapInfo GLMapInfo to search
     * @param location   location to search
     * @return distance
     */
    public static native double DistanceToMap(GLMapInfo mapInfo, MapPoint location);

    /**
     * Method starts downloading data sets of map into maps write dir.
     * Returns existing task if map is already downloading.
     *
     * @param mapInfo map to download
     * @param dwStatusInDetails data sets to download
     * @param context context
     * @return download task
     */
    public static GLMapDownloadTask DownloadDataSets(GLMapInfo mapInfo, int dwStatusInDetails, Context context) {
        // The target directory is picked by GetMapsWriteDir, so a cachesDir set earlier takes
        // precedence.
        return DownloadDataSets(mapInfo, dwStatusInDetails, GetMapsWriteDir(context));
    }

    /**
     * Method returns map at point
     *
     * @param point point to search
     * @return GLMapInfo at point
     */
    public static native GLMapInfo MapAtPoint(MapPoint point);

    /**
     * Method returns count of downloaded maps
     *
     * @return count of downloaded maps
     */
    public static native int GetDownloadedMapsCount();

    /**
     * Method allows set tile downloading from server
     *
     * @param loadTiles
     */
    public static native void SetTileDownloadingAllowed(boolean loadTiles);

    public static native boolean GetTileDownloadingAllowed();

    /**
     * Method searches a map with mapID
     *
     * @param mapID
     * @return GLMapInfo
     */
    public static native GLMapInfo GetMapWithID(long mapID);

    /**
     * Method returns all maps
     *
     * @return Info
     */
    public static native GLMapInfo[] GetMaps();

    /**
     * Method returns pointer to native functions
     *
     * @return pointer
     */
    public static native long GetNativeFunctions();

    /**
     * Method returns child maps
     *
     * @return GLMapInfo
     */
    public static native GLMapInfo[] GetChildMaps();

    /**
     * Method deletes data sets of map
     *
     * @param mapInfo      map
     * @param dwStatusMask data sets to delete
     */
    public static native void DeleteDataSets(GLMapInfo mapInfo, int dwStatusMask);

    /**
     * Method updates list of maps
     *
     * @param callback called when update is finished
     */
    public static native void UpdateMapList(MapListUpdateCallback callback);

    /**
     * Method updates caches using assets and writes them to path
     *
     * @param assetManager
     * @param path
     * @param connectivityManager
     * @param callback
     * @return result of update
     */
    public static native boolean UpdateCaches(AssetManager assetManager, String path, ConnectivityManager connectivityManager, final ProgressCallback callback);

    /**
     * Method updates list of map files
     *
     * @param path  paths to search maps in
     * @param state path to state file
     */
    public static native boolean UpdateMapFiles(String[] path, String state);

    /**
     * Method sets user agent and api key
     *
     * @param userAgent
     * @param apiKeyString
     */
    public static native void SetApiKey(String userAgent, String apiKeyString);

    /**
     * Method removes map
     *
     * @param mapId
     */
    public static native void RemoveMap(String mapId);

    /**
     * Runs native function and deletes it
     *
     * @param nativePointer
     */
    public static native void RunFunctionAndDelete(long nativePointer);

    /**
     * Posts native function to main thread
     *
     * @param nativePointer
     */
    public static void postFunctionOnMain(long nativePointer) {
        // Each native pointer is run and then deleted by RunFunctionAndDelete, so a pointer must
        // be posted only once. Throws NullPointerException if Initialize has not created
        // mainHandler.
        mainHandler.post(() -> {

            RunFunctionAndDelete(nativePointer);
        });
    }

    /**
     * Posts runnable to main thread
     */
    public static void postOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * GetMapsWriteDir - get path where maps can be saved
     *
     * @param context [context]
     * @return directory for maps
     */
    public static File GetMapsWriteDir(Context context) {
        // A cachesDir set earlier overrides every other location.
        if (cachesDir != null) return new File(cachesDir);

        // Only writable external media is used here. Read-only media falls through to internal
        // storage.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File writeDir = null;
            // getExternalFilesDirs can list several volumes, and an entry may be null when its
            // volume is unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] dirs = context.getExternalFilesDirs(null);
                if (dirs != null) {
                    for (File dir : dirs) {
                        if (dir != null && dir.canWrite()) {
                            File tmp = null;
                            // canWrite alone is not relied on. A temp file is created and deleted,
                            // and a volume where that throws is skipped.
                            try {
                                tmp = File.createTempFile("test", "file", dir);
                                tmp.delete();
                            } catch (Exception e) {
                                continue;
                            }

                            // Keeps the writable volume with the most free space; with 2 GB and 10
                            // GB free, the 10 GB volume wins.
                            if (writeDir == null || writeDir.getFreeSpace() < dir.getFreeSpace()) {
                                writeDir = dir;
                            }
                        }
                    }

                }
            }

            // Falls back to the primary external dir when no volume passed the probe, or on
            // versions before KitKat. This may still be null.
            if (writeDir == null) {
                writeDir = context.getExternalFilesDir(null);
            }

            if (writeDir != null) return writeDir;
        }
        // Internal storage is used when external storage is not mounted or no external dir is
        // available.
        return context.getFilesDir();
    }

    /**
     * getMapsReadPaths - get paths where maps are searched
     *
     * @param context [context]
     * @return paths
     */
    public static String[] getMapsReadPaths(Context context) {
        // Order of paths: external dirs first, then internal storage, then customDirs. Read-only
        // external media is still searched.
        List<String> paths = new ArrayList<>();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] dirs = context.getExternalFilesDirs(null);
                if (dirs != null) {
                    for (File dir : dirs) {
                        if (dir != null) {
                            paths.add(dir.getAbsolutePath());
                        }
                    }

                }
            } else {
                File dir = context.getExternalFilesDir(null);
                if (dir != null) {
                    paths.add(dir.getAbsolutePath());
                }
            }
        }

        File dir = context.getFilesDir();
        if (dir != null) {
            paths.add(dir.getAbsolutePath());
        }

        // Every element of customDirs must be non-null, because getAbsolutePath is called on each
        // one.
        if (customDirs != null) {
            for (File d : customDirs) {
                paths.add(d.getAbsolutePath());
            }
        }

        return paths.toArray(new String[0]);
    }

    /**
     * Method starts downloading data sets of map into dir.
     * Returns existing task if map is already downloading.
     *
     * @param mapInfo map to download
     * @param dwStatusInDetails data sets to download
     * @param dir directory to download to
     * @return download task
     */
    public static GLMapDownloadTask DownloadDataSets(GLMapInfo mapInfo, int dwStatusInDetails, File dir) {
        // Only one task exists per map. If an equal map is already downloading, that task is
        // returned and the new data set mask and directory are ignored.
        GLMapDownloadTask task = getDownloadTask(mapInfo);
        if (task != null) {
            return task;
        }
        task = new GLMapDownloadTask(mapInfo, dwStatusInDetails, dir.getAbsolutePath());
        // The task stays in the list until onDownloadTaskFinished removes it on the main thread.
        mapDownloadTasks.add(task);

        return task;
    }

    /**
     * Method add StateChangeListener for monitor when state will be set
     *
     * @param listener listener
     */
    public static void addStateListener(StateListener listener) {
        // A listener that is already registered is not added twice.
        if (stateListeners.indexOf(listener) < 0) {
            stateListeners.add(listener);
        }
    }

    /**
     * Method remove StateChangeListener
     *
     * @param listener listener
     */
    public static void removeStateListener(StateListener listener) {
        // Removes the first listener that equals the argument; an unknown listener leaves the list
        // unchanged.
        stateListeners.remove(listener);
    }

    /**
     * getMapDownloadTasks - Get current tasks for downloading map
     *
     * @return [tasks]
     */
    public static List<GLMapDownloadTask> getMapDownloadTasks() {
        // Returns the live list object itself, not a copy.
        return mapDownloadTasks;
    }

    /**
     * getDownloadTask - Get current download task for maps
     *
     * @param map map object
     * @return [task]
     */
    public static GLMapDownloadTask getDownloadTask(GLMapInfo map) {
        for (GLMapDownloadTask task : mapDownloadTasks) {
            // Matches by GLMapInfo.equals, not by reference.
            if (task.map.equals(map)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Method for notify listeners of maps download task what task was started
     *
     * @param task map task
     */
    public static void onDownloadTaskStarted(GLMapDownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each listener receives a progress call right after the start call, so it sees
                // the initial progress at once.
                for (StateListener listener : stateListeners) {
                    listener.onStartDownloading(task);
                    listener.onDownloadProgress(task);
                }
            }
        });

    }

    /**
     * Method for notify what map download task was finished
     *
     * @param task map task
     */
    public static void onDownloadTaskFinished(GLMapDownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removal happens only when this runnable runs, so getDownloadTask can still
                // return the task until then.
                mapDownloadTasks.remove(task);
                for (GLMapManager.StateListener listener : stateListeners) {
                    listener.onFinishDownloading(task);
                }
            }
        });
    }

    /**
     * Method for notify listeners about map download task progress
     *
     * @param task map task
     */
    public static void onDownloadTaskProgress(GLMapDownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GLMapManager.StateListener listener : stateListeners) {
                    listener.onDownloadProgress(task);
                }
            }
        });
    }

    /**
     * Method for notify listeners that state of map changed
     *
     * @param mapID id of map
     */
    public static void onMapStateChanged(long mapID) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The map is looked up when the runnable runs. If no map with this id is found, no
                // listener is called.
                GLMapInfo map = GetMapWithID(mapID);
                if (map != null) {
                    for (GLMapManager.StateListener listener : stateListeners) {
                        listener.onStateChanged(map);
                    }

                }

            }
        });
    }

    /**
     * Callback listener for get information about map list update progress
     */
    public interface MapListUpdateCallback {
        void onFinished(boolean completed);
    }

    /**
     * Listener for changing maps state.
     */
    public interface StateListener {
        /**
         * Method executes when map download task start working
         *
         * @param task map task
         */
        void onStartDownloading(GLMapDownloadTask task);

        /**
         * Method executes when map download task finished
         *
         * @param task map task
         */
        void onFinishDownloading(GLMapDownloadTask task);

        /**
         * Method executes when map download task have any progress
         *
         * @param task map task
         */
        void onDownloadProgress(GLMapDownloadTask task);

        /**
         * Method executes when map state changes
         *
         * @param map map info object
         */
        void onStateChanged(GLMapInfo map);
    }
}
