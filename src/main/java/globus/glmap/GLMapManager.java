/*
 * Static entry point to the native map engine. Initialize has to run first, because it creates the
 * main-thread Handler, registers the API key, refreshes caches and sets the map storages. Download
 * tasks are kept in one list, checked by map ID and data set before adding. Native notifications
 * such as onDownloadTaskStarted post runnables to the main thread; the run* entry points then
 * notify every registered StateListener, and on finish they drop the task from the list. Most
 * other methods pass straight through to native code.
 */
package globus.glmap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadTaskRunnable;
import unnamed.FunctionRunnable;
import unnamed.MapStateRunnable;

@SuppressWarnings("unused")
public class GLMapManager {

    private static final String TAG = "GLMapManager";

    public interface MapListUpdateCallback {
        void onFinished(boolean error, GLMapError errorMessage);
    }

    public interface ElevationCallback {
        void onFinished(float elevation);
    }

    public interface DownloadCallback {
        void onProgress(long current_size, long total_size, double kbps);

        void onFinished(GLMapError error);
    }

    public interface ProgressCallback {
        void progress(double progress);
    }

    public interface TileDownloadProgress {
        boolean onSuccess(long tile);

        boolean onError(long tile, GLMapError error);
    }

    /**
     * These hold the last accepted write and read storages. Initialize passes them back into
     * SetStorages, so null on first use means the defaults.
     */
    private static Object writeStorage;
    private static Set<Object> customStorages;
    /**
     * Set only after a successful Initialize; a repeat call with the same key returns true without
     * redoing setup.
     */
    private static String mApiKey;
    /**
     * Main-looper handler created by Initialize; every post and on-notifier uses it, so Initialize
     * has to have run first.
     */
    private static Handler mainHandler;
    /**
     * Active download tasks. Both download methods check getDownloadTask before adding, and
     * finished tasks are removed on the main thread.
     */
    private static final ArrayList<GLMapDownloadTask> mapDownloadTasks = new ArrayList<>();
    /**
     * Read-only view returned by getMapDownloadTasks; it reflects later additions and removals
     * rather than a snapshot.
     */
    private static final List<GLMapDownloadTask> mapDownloadTasksView = Collections.unmodifiableList(mapDownloadTasks);
    /**
     * Copy-on-write, so notification loops iterate a snapshot and listeners may add or remove
     * listeners during a callback.
     */
    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    static GLNativeObjectPool nativeObjectPool;

    static {
        // Loads the native library as soon as the class is initialized, so the native declarations
        // below can be bound.
        loadLibrary();
    }

    private GLMapManager() { /* Utility class. */ }

    private static native boolean UpdateCaches(AssetManager assets, String writeDir,
                                               ConnectivityManager connectivity,
                                               ProgressCallback progressCallback);

    private static native boolean UpdateMapFiles(Object writeStorage, Object[] readStorages);

    public static native void UpdateMapList(MapListUpdateCallback callback);

    private static native void SetApiKey(String appName, String apiKey);

    public static native GLMapInfo[] GetMaps();

    public static native GLMapInfo[] GetChildMaps();

    public static native GLMapInfo GetMapWithID(long mapID);

    public static native int GetDownloadedMapsCount();

    public static native String[] GetServerList();

    public static native void SetServerList(String [] list);

    public static native long[] NotCachedVectorTilesAtBBox(GLMapBBox bbox);

    public static native long GetVectorTileCacheSize();

    public static native long GetElevationCacheSize();

    public static native void DropVectorTileCache();

    public static native void DropElevationCache();

    public static native long GetMapListTimestamp();

    public static native boolean GetTileDownloadingAllowed();

    public static native void SetTileDownloadingAllowed(boolean allowDownloading);

    public static native long GetTileRefreshInterval();

    public static native void SetTileRefreshInterval(long seconds);

    @Deprecated
    public static native void CacheTiles(long[] tiles, TileDownloadProgress progress);

    public static native void CancelDownloadTask(long taskID);

    public static native void DeleteDataSets(GLMapInfo map, int dataSets);

    public static native GLMapInfo[] MapsAtPoint(MapPoint location);

    /**
     * Reuses an existing task for the same map ID and data set so repeated calls do not create
     * duplicates; only a newly created task is added to the list.
     */
    public static GLMapDownloadTask DownloadDataSet(GLMapInfo info, @GLMapInfo.DataSet int dataSet) {
        GLMapDownloadTask task = getDownloadTask(info.getMapID(), dataSet);
        if (task != null) {
            return task;
        }
        task = new GLMapDownloadTask(info, dataSet);
        mapDownloadTasks.add(task);
        return task;
    }

    public static native long DownloadDataSet(@GLMapInfo.DataSet int dataSet, String dataSetUrl, GLMapBBox boundingBox,
                                              DownloadCallback callback);

    public static native void StopDownloadingAll(long mapID);

    public static native void SortMaps(GLMapInfo[] maps, MapPoint location);

    public static native GLMapInfo FindNearestMap(GLMapInfo[] maps, MapPoint location);

    public static native boolean AddDataSet(@GLMapInfo.DataSet int dataSet,
                                            GLMapBBox boundingBox, String dataSetPath,
                                            AssetManager assets, ProgressCallback callback);

    public static native void RemoveDataSet(@GLMapInfo.DataSet int dataSet, String dataSetPath);

    public static native long[] VectorTilesAtBBox(GLMapBBox bbox);

    public static void addStateListener(StateListener listener)
    {
        // The contains check keeps a listener from being registered twice and so notified twice.
        if (!stateListeners.contains(listener))
            stateListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener)
    {
        stateListeners.remove(listener);
    }

    public static native float ElevationAtPoint(double latitude, double longitude);

    public static native void ElevationAtPointAsync(double latitude, double longitude, ElevationCallback callback);

    public static List<GLMapDownloadTask> DownloadDataSets(GLMapInfo info, @GLMapInfo.DataSetMask int dataSetMask) {
        ArrayList<GLMapDownloadTask> downloadTasks = new ArrayList<>();
        // Bit i of the mask selects data-set index i. For example, mask 5 (MAP | ELEVATION) yields
        // tasks for indexes 0 and 2, reusing any existing ones, and the result keeps index order.
        for (@GLMapInfo.DataSet int dataSet = 0; dataSet < GLMapInfo.DataSet.COUNT; dataSet++) {
            if ((dataSetMask & (1  << dataSet)) != 0) {
                GLMapDownloadTask task = getDownloadTask(info.getMapID(), dataSet);
                if (task == null) {
                    task = new GLMapDownloadTask(info, dataSet);
                    mapDownloadTasks.add(task);
                }
                downloadTasks.add(task);
            }
        }
        return downloadTasks;
    }

    public static void loadLibrary()
    {
        // Called from several static initializers; the runtime ignores repeat loads of the same
        // library name, and the null check keeps a single object pool.
        System.loadLibrary("glmap");
        if (nativeObjectPool == null)
        {
            nativeObjectPool = new GLNativeObjectPool();
            nativeObjectPool.start();
        }
    }

    public static void onMapStateChanged(long mapID, @GLMapInfo.State int state)
    {
        // Only posts to the main-thread handler, which requires Initialize to have created
        // mainHandler beforehand.
        mainHandler.post(new MapStateRunnable(mapID, state));
    }

    public static void onDownloadTaskStarted(GLMapDownloadTask task)
    {
        mainHandler.post(new DownloadTaskRunnable(task, 0));
    }

    public static void onDownloadTaskFinished(GLMapDownloadTask task)
    {
        mainHandler.post(new DownloadTaskRunnable(task, 1));
    }

    public static void onDownloadTaskProgress(GLMapDownloadTask task)
    {
        mainHandler.post(new DownloadTaskRunnable(task, 2));
    }

    public static void postOnMain(Runnable runnable)
    {
        mainHandler.post(runnable);
    }

    private static native void RunFunctionAndDelete(long pointer);

    /**
     * Receives a native function pointer and posts it to the main thread; runFunction hands such a
     * pointer to RunFunctionAndDelete.
     */
    private static void postFunctionOnMain(long pointer)
    {
        mainHandler.post(new FunctionRunnable(pointer));
    }

    private static void _lambda$postFunctionOnMain$0(long pointer)
    {
        RunFunctionAndDelete(pointer);
    }

    private static void _lambda$onMapStateChanged$1(long mapID, int state)
    {
        // If the ID no longer resolves to a map, the state change is dropped and no listener hears
        // of it.
        GLMapInfo info = GetMapWithID(mapID);
        if (info != null)
        {
            for (StateListener listener : stateListeners)
                listener.onStateChanged(info, state);
        }
    }

    private static void _lambda$onDownloadTaskStarted$2(GLMapDownloadTask task)
    {
        // Each listener gets onStartDownloading immediately followed by onDownloadProgress, so a
        // progress call arrives together with the start.
        for (StateListener listener : stateListeners)
        {
            listener.onStartDownloading(task);
            listener.onDownloadProgress(task);
        }
    }

    private static void _lambda$onDownloadTaskProgress$3(GLMapDownloadTask task)
    {
        for (StateListener listener : stateListeners)
            listener.onDownloadProgress(task);
    }

    private static void _lambda$onDownloadTaskFinished$4(GLMapDownloadTask task)
    {
        // The task is removed before listeners are notified, so a listener that calls
        // DownloadDataSet for the same map and data set gets a new task rather than the finished
        // one.
        mapDownloadTasks.remove(task);
        for (StateListener listener : stateListeners)
            listener.onFinishDownloading(task);
    }

    // Entry points for the runnables posted to the main thread

    public static void runDownloadTaskFinished(GLMapDownloadTask task)
    {
        _lambda$onDownloadTaskFinished$4(task);
    }

    public static void runFunction(long pointer)
    {
        _lambda$postFunctionOnMain$0(pointer);
    }

    public static void runDownloadTaskStarted(GLMapDownloadTask task)
    {
        _lambda$onDownloadTaskStarted$2(task);
    }

    public static void runDownloadTaskProgress(GLMapDownloadTask task)
    {
        _lambda$onDownloadTaskProgress$3(task);
    }

    /**
     * Takes the state before the map ID, the reverse of the parameter order in onMapStateChanged.
     */
    public static void runMapStateChanged(int state, long mapID)
    {
        _lambda$onMapStateChanged$1(mapID, state);
    }

    public interface StateListener {
        void onFinishDownloading(GLMapDownloadTask task);

        void onStateChanged(GLMapInfo map, @GLMapInfo.State int state);

        void onDownloadProgress(GLMapDownloadTask task);

        void onStartDownloading(GLMapDownloadTask task);
    }

    public static boolean Initialize(Context context, String apiKey, ProgressCallback callback)
    {
        // The handler is created before the key check, so main-thread callbacks work even when
        // this call returns early.
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        if (mApiKey != null && mApiKey.equals(apiKey))
            return true;
        String appName = context.getPackageName();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(appName, 0);
            String version = pInfo.versionName;
            // Forms an identifier such as "com.example.app/1.2"; if the package lookup fails, the
            // bare package name is sent instead.
            appName += "/" + version;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        SetApiKey(appName, apiKey);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean res = UpdateCaches(context.getAssets(), context.getFilesDir().getAbsolutePath(),
                connectivityManager, callback);
        // The compound &= still calls SetStorages when UpdateCaches failed. It uses the storages
        // saved by an earlier successful SetStorages call, or null, which selects the defaults.
        res &= SetStorages(context, writeStorage, customStorages);
        // The key is remembered only when both steps succeed, so a failed call is redone in full
        // on the next attempt.
        if (res)
            mApiKey = apiKey;
        return res;
    }

    // Maps write directory

    private static File GetDefaultMapsWriteDir(Context context) {
        // Among the writable external app directories, the one with the most free space wins, for
        // example 2 GB over 500 MB. With no mounted or writable external directory, the internal
        // files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = null;
            File [] extdirs = context.getExternalFilesDirs(null);
            if (extdirs != null)
                for (File ext : extdirs)
                    if (checkWritable(ext))
                        if (external == null || external.getFreeSpace() < ext.getFreeSpace())
                            external = ext;
            if (external != null)
                return external;
        }
        return context.getFilesDir();
    }

    private static boolean checkWritable(File dir) {
        if (dir == null || !dir.canWrite())
            return false;
        try {
            // canWrite is only a first filter. The result is whether a real temp file could be
            // created and then deleted.
            return File.createTempFile("test", "file", dir).delete();
        } catch (Exception e) {
            return false;
        }
    }

    // Maps read paths

    private static Set<Object> getMapsReadPaths(Context context) {
        Set<Object> result = new HashSet<>();
        String state = Environment.getExternalStorageState();
        // Read-only mounted media still counts here because these paths are only read. The
        // internal files directory is added when it is non-null, and the set merges duplicate
        // paths.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            File [] extdirs = context.getExternalFilesDirs(null);
            if (extdirs != null)
                for (File ext : extdirs)
                    if (ext != null)
                        result.add(ext.getAbsolutePath());
        }
        File dir = context.getFilesDir();
        if (dir != null)
            result.add(dir.getAbsolutePath());
        return result;
    }

    // Storages

    private static Object validateStorageObject(Object o, String name) {
        if (o == null)
            throw new NullPointerException(name + " must not be null");
        // GLMapFileStorage is tested first and turned into its path string. Other Strings and
        // GLMapStorage objects pass through unchanged, and anything else is rejected.
        if (o instanceof GLMapFileStorage)
            return ((GLMapFileStorage) o).file.getPath();
        else if (o instanceof String)
            return o;
        else if (o instanceof GLMapStorage)
            return o;
        else
            throw new IllegalArgumentException(name + " must be String or GLMapStorage");
    }

    public static boolean SetStorages(Context context, Object writeStorage, Set<Object> customStorages) {
        Object writeStorageFinal;
        Set<Object> customStoragesFinal;
        if (writeStorage instanceof GLMapFileStorage) {
            File dir = ((GLMapFileStorage) writeStorage).file;
            writeStorageFinal = dir.getPath();
            // Only a GLMapFileStorage write target gets the temp-file check; on failure nothing is
            // saved and false is returned.
            if (!checkWritable(dir)) {
                Log.e("GLMap", "Failed to create file inside writeStorage");
                return false;
            }
        } else if (writeStorage != null) {
            writeStorageFinal = validateStorageObject(writeStorage, "writeStorage");
        } else {
            // A null write storage falls back to the default write directory chosen by
            // GetDefaultMapsWriteDir.
            writeStorageFinal = GetDefaultMapsWriteDir(context).getAbsolutePath();
        }
        if (customStorages == null) {
            // Null custom storages mean the default read paths. A given set is validated element
            // by element, so a single null or wrongly typed entry throws.
            customStoragesFinal = getMapsReadPaths(context);
        } else {
            customStoragesFinal = new HashSet<>();
            for (Object s : customStorages)
                customStoragesFinal.add(validateStorageObject(s, "customStorages"));
        }
        // The normalized storages are saved before UpdateMapFiles runs, so they are kept even when
        // that native call returns false.
        GLMapManager.writeStorage = writeStorageFinal;
        GLMapManager.customStorages = customStoragesFinal;
        return UpdateMapFiles(writeStorageFinal, customStoragesFinal.toArray());
    }

    /**
     * Linear search; returns null when no task matches both the map ID and the data-set index.
     */
    public static GLMapDownloadTask getDownloadTask(long mapID, int dataSet) {
        for (GLMapDownloadTask task: mapDownloadTasks) {
            if (task.map.getMapID() == mapID && dataSet == task.dataSet)
                return task;
        }
        return null;
    }

    public static List<GLMapDownloadTask> getDownloadTasks(long mapID, int dataSetMask) {
        List<GLMapDownloadTask> result = null;
        for (GLMapDownloadTask task: mapDownloadTasks) {
            // Selects tasks whose data-set index bit is set in the mask; returns null, not an
            // empty list, when none match.
            if (task.map.getMapID() == mapID && (dataSetMask & (1<<task.dataSet)) != 0) {
                if (result == null)
                    result = new ArrayList<>();
                result.add(task);
            }
        }
        return result;
    }

    public static List<GLMapDownloadTask> getMapDownloadTasks() {
        return mapDownloadTasksView;
    }
}
