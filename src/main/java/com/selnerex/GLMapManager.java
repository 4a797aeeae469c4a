/*
 * Ties the Java side to the native map library: it loads the library and keeps static state for
 * the pool, the main-thread handler, the API key, the caches directory, custom map folders,
 * download tasks and listeners. Initialize must run first, because it creates the object pool and
 * the main Handler that every posting hook uses. Each hook re-posts onto the main thread and calls
 * a snapshot of the listeners or a routing callback. The selected map is saved to a small "state"
 * file by saveState when updateMapList finishes. ReloadCachedMapList reads that file back and
 * passes the name and id to UpdateMapFiles with the directories to scan.
 */
package com.selnerex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class GLMapManager {
    /**
     * Used as a format marker in the state file: saveState writes it first, and
     * ReloadCachedMapList ignores any file whose leading long differs.
     */
    private static final long serialVersionUID = 4254133201076816728L;
    private static final String TAG = GLMapManager.class.getSimpleName();

    /**
     * Created and started once, by the first Initialize call.
     */
    static GLNativeObjectPool nativeObjectPool;
    /**
     * Null until Initialize runs; every posting hook dereferences it, so no hook may fire before
     * Initialize.
     */
    private static Handler mainHandler;
    /**
     * The last key passed to Initialize; a repeat call with the same key skips the whole setup
     * branch.
     */
    private static String mApiKey;
    /**
     * Set by SetCachesDir; when non-null it replaces the computed write directory for downloads
     * and for the cache update in Initialize.
     */
    private static String cachesDir;
    /**
     * Set by updateDownloadedMaps and appended after the standard folders in every later
     * getMapsReadPaths result.
     */
    private static List<File> customDirs;

    /**
     * DownloadDataSets adds a task only when getDownloadTask finds none for an equal map;
     * onDownloadTaskFinished removes it on the main thread.
     */
    private static ArrayList<GLMapDownloadTask> mapDownloadTasks = new ArrayList<GLMapDownloadTask>();
    private static ArrayList<StateListener> stateListeners = new ArrayList<StateListener>();

    static {
        // Runs on first use of the class, so the natives below are bound before any of them is
        // called.
        loadLibrary();
    }

    static void loadLibrary() {
        // The other classes' static blocks call this too; System.loadLibrary ignores repeat loads
        // of the same library name.
        System.loadLibrary("selnerex");
    }

    public interface DownloadStatsCallback {
        void onFinished(String style, int numMaps, double totalSize);
    }

    public static native void SetDownloadStatsCallback(DownloadStatsCallback callback);

    private static native boolean UpdateCaches(android.content.res.AssetManager assets, String path, ProgressCallback callback);
    /**
     * Gets the read directories, plus either the saved map name and id or null and -1 when nothing
     * is restored.
     */
    private static native boolean UpdateMapFiles(String[] path, String name, long nativeId);
    public static native void RemoveMap(GLMapInfo mapInfo);
    public static native void RemoveMap(String mapName);
    public static native void DeleteDataSets(GLMapInfo mapInfo, int dataSets);
    private static native void SetApiKey(String version, String apiKey);

    public static native boolean GetTileDownloadingAllowed();
    public static native void SetTileDownloadingAllowed(boolean allowed);

    public static native GLMapInfo GetMapWithID(long nativeId);
    public static native GLMapInfo[] GetMaps();
    public static native GLMapInfo[] GetChildMaps();
    public static native int GetDownloadedMapsCount();
    public static native GLMapInfo FindNearestMap(GLMapInfo[] maps, MapPoint point);
    public static native double DistanceToMap(GLMapInfo mapInfo, MapPoint point);

    public static native void SortMaps(GLMapInfo[] maps, MapPoint point);

    /**
     * The id is resolved on the main thread, not here, and the event is dropped when no map has
     * that id any more.
     */
    static void onMapStateChanged(final long nativeId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GLMapInfo mapInfo = GLMapManager.GetMapWithID(nativeId);
                if (mapInfo == null) return;

                // The loop runs over a copy, so a listener may add or remove listeners from inside
                // it.
                for (StateListener stateListener : new ArrayList<StateListener>(stateListeners)) {
                    stateListener.onStateChanged(mapInfo);
                }
            }
        });
    }

    static void postOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    static void onDownloadTaskProgress(final GLMapDownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (StateListener downloadStateChangeListener : new ArrayList<StateListener>(stateListeners)) {
                    downloadStateChangeListener.onDownloadProgress(task);
                }
            }
        });
    }

    /**
     * Each listener gets onStartDownloading followed at once by onDownloadProgress, so a progress
     * call also arrives at the start.
     */
    static void onDownloadTaskStarted(final GLMapDownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (StateListener downloadStateChangeListener : new ArrayList<StateListener>(stateListeners)) {
                    downloadStateChangeListener.onStartDownloading(task);
                    downloadStateChangeListener.onDownloadProgress(task);
                }
            }
        });
    }

    static void onDownloadTaskFinished(final GLMapDownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removal happens before listeners run, so inside onFinishDownloading
                // getDownloadTask no longer finds this task and a new DownloadDataSets call
                // creates a fresh one.
                mapDownloadTasks.remove(task);

                for (StateListener downloadStateChangeListener : new ArrayList<StateListener>(stateListeners)) {
                    downloadStateChangeListener.onFinishDownloading(task);
                }
            }
        });
    }

    static void onRoutingResult(final GLMapRouteData.ResultsCallback callback, final GLMapRouteData route, final GLMapError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A non-null error wins: onError is called and the route is not passed on.
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onResult(route);
                }
            }
        });
    }

    public static native long[] NotCachedVectorTilesAtBBox(GLMapBBox bbox);
    public static native long[] VectorTilesAtBBox(GLMapBBox bbox);
    public static native void CacheTiles(long[] tiles, TileDownloadProgress progress);
    public static native GLMapInfo MapAtPoint(MapPoint point);

    private static native void UpdateMapList(Object object);

    public static native boolean AddMap(android.content.res.AssetManager assets, String name, ProgressCallback progress);

    /**
     * Call this before Initialize if it should affect the cache update there; it also applies to
     * every later download.
     */
    public static void SetCachesDir(String path) {
        cachesDir = path;
    }
    
    /**
     * Returns the existing task for an equal map whatever dataSets or resultsDir are given. For
     * example, a second call asking for other data sets gets the first task back unchanged.
     */
    public static GLMapDownloadTask DownloadDataSets(GLMapInfo mapInfo,
                                                     int dataSets, File resultsDir) {

        GLMapDownloadTask downloadTask = getDownloadTask(mapInfo);
        if (downloadTask == null) {
            downloadTask = new GLMapDownloadTask(mapInfo, dataSets, resultsDir.getAbsolutePath());
            mapDownloadTasks.add(downloadTask);
        }
        return downloadTask;
    }

    public static GLMapDownloadTask DownloadDataSets(GLMapInfo mapInfo,
                                                     int dataSets, Context ctx) {
        File resultsDir = GetMapsWriteDir(ctx);
        return GLMapManager.DownloadDataSets(mapInfo, dataSets, resultsDir);
    }

    /**
     * Picks the write directory in this order: the cachesDir override; if external storage is
     * mounted, the external files dir with the most free space (on API 19+), else
     * getExternalFilesDir; and finally the internal files dir. For example, an emulated dir with 2
     * GB free and a card with 10 GB free gives the card.
     */
    private static File GetMapsWriteDir(Context ctx) {
        if (cachesDir != null) {
            return new File(cachesDir);
        }

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File resultsDir = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] files = ctx.getExternalFilesDirs(null);
                if (files != null) {
                    for (File dir : files) {
                        if (dir != null) {
                            if (resultsDir == null) {
                                resultsDir = dir;
                            } else {
                                // The strict less-than keeps the earlier directory when the free
                                // space is equal.
                                if (resultsDir.getFreeSpace() < dir.getFreeSpace()) {
                                    resultsDir = dir;
                                }
                            }
                        }
                    }
                }
            }

            // This covers pre-KitKat devices and the case where every entry from
            // getExternalFilesDirs was null.
            if (resultsDir == null) {
                resultsDir = ctx.getExternalFilesDir(null);
            }

            if (resultsDir != null) {
                return resultsDir;
            }
        }

        return ctx.getFilesDir();
    }

    /**
     * All four callbacks arrive on the main thread, through mainHandler.
     */
    public abstract interface StateListener {
        public void onStartDownloading(GLMapDownloadTask task);
        public void onDownloadProgress(GLMapDownloadTask task);
        public void onFinishDownloading(GLMapDownloadTask task);
        public void onStateChanged(GLMapInfo mapInfo);
    }

    public interface TileDownloadProgress {
        public abstract boolean onError(long tileKey, GLMapError error);
        public abstract boolean onSuccess(long tileKey);
    }

    /**
     * Creating the pool and the handler happens only once. The key, cache and map-list work runs
     * only when apiKey differs from the last one, and true is returned when it is skipped.
     * Otherwise the result of UpdateCaches is returned.
     */
    public static boolean Initialize(Context ctx, String apiKey,
                                     ProgressCallback progress) {
        boolean retVal = true;

        if (nativeObjectPool == null) {
            nativeObjectPool = new GLNativeObjectPool();
            nativeObjectPool.start();
        }

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // The key is recorded before UpdateCaches runs, so a later call with the same key returns
        // true without repeating the update, whatever that result was.
        if (mApiKey == null || !mApiKey.equals(apiKey)) {
            mApiKey = apiKey;

            String packageName = ctx.getPackageName();
            try {
                PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
                String versionName = pInfo.versionName;
                // For example, package "a.b" with version "2.0" gives "a.b/2.0"; if the lookup
                // fails, the bare name is sent.
                packageName = String.format("%s/%s", packageName, versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // keep the bare package name
            }
            SetApiKey(packageName, apiKey);
            AssetManager assets = ctx.getAssets();
            String resultsDir = GetMapsWriteDir(ctx).getAbsolutePath();
            // With an override set, the raw cachesDir string is passed as given rather than its
            // absolute form.
            if (cachesDir != null) {
                resultsDir = cachesDir;
            }
            retVal = UpdateCaches(assets, resultsDir, progress);

            // Runs after the cache update, so the map list is rebuilt against the refreshed
            // caches.
            ReloadCachedMapList(ctx);
        }

        return retVal;
    }

    /**
     * Read order is every external files dir (read-only media included), then the internal files
     * dir, then custom dirs. This covers more places than the single directory GetMapsWriteDir
     * picks.
     */
    private static String[] getMapsReadPaths(Context ctx) {
        List<String> res = new ArrayList<String>();

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] files = ctx.getExternalFilesDirs(null);
                if (files != null) {
                    for (File dir : files) {
                        if (dir != null) {
                            res.add(dir.getAbsolutePath());
                        }
                    }
                }
            } else {
                File dir = ctx.getExternalFilesDir(null);
                if (dir != null) {
                    res.add(dir.getAbsolutePath());
                }
            }
        }

        File dir = ctx.getFilesDir();
        if (dir != null) {
            res.add(dir.getAbsolutePath());
        }

        if (customDirs != null) {
            for (File customDir : customDirs) {
                res.add(customDir.getAbsolutePath());
            }
        }

        return res.toArray(new String[res.size()]);
    }

    /**
     * Any exception, such as a missing file, a bad stream or a failed cast, is logged and counts
     * as no saved state. UpdateMapFiles then gets null and -1. Returns whether saved state was
     * applied.
     */
    public static boolean ReloadCachedMapList(Context ctx) {
        String mapName = null;
        long nativeId = -1;
        boolean exists = false;
        try {
            File stateFile = getStateFile(ctx);

            Log.v(TAG, "Restore state from file: " + stateFile.getAbsolutePath());

            FileInputStream fis = new FileInputStream(stateFile);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);

                boolean valid = false;
                long version = ois.readLong();
                // A mismatched marker leaves valid false, but the stream is still closed normally.
                if (version == serialVersionUID) {
                    nativeId = ois.readLong();
                    mapName = (String) ois.readObject();

                    valid = true;
                }

                ois.close();
                // the state only counts once the stream has been closed cleanly
                exists = valid;
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Restore state error: " + e.getMessage());
        }

        if (exists) {
            UpdateMapFiles(getMapsReadPaths(ctx), mapName, nativeId);
        } else {
            UpdateMapFiles(getMapsReadPaths(ctx), null, -1);
        }

        return exists;
    }

    /**
     * When the native list update finishes, onFinish saves a non-null map name. It then posts
     * complete, so complete runs on the main thread.
     */
    public static void updateMapList(final Context ctx, final Runnable complete) {
        UpdateMapList(new Object() {
            // called from native code
            final void onFinish(String mapName, long nativeId) {
                if (mapName != null) {
                    saveState(ctx, mapName, nativeId);
                }
                
                if (complete != null) {
                    mainHandler.post(complete);
                }
            }
        });
    }

    public static void addStateListener(StateListener listener) {
        // indexOf compares with equals, so an equal listener is not added twice.
        if (stateListeners.indexOf(listener) < 0) {
            stateListeners.add(listener);
        }
    }

    public static void removeStateListener(StateListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    /**
     * Returns the live list, not a copy; changes made by callers affect getDownloadTask and the
     * removal of finished tasks.
     */
    public static List<GLMapDownloadTask> getMapDownloadTasks() {
        return mapDownloadTasks;
    }

    /**
     * Linear search by equals on the task's map; null input returns null.
     */
    public static GLMapDownloadTask getDownloadTask(GLMapInfo mapInfo) {
        if (mapInfo == null) {
            return null;
        }

        for (GLMapDownloadTask task : mapDownloadTasks) {
            if (task.map.equals(mapInfo)) {
                return task;
            }
        }

        return null;
    }

    /**
     * The data goes to state.tmp first, so the real file is only replaced after the stream is
     * fully written and closed. Only IOException is caught.
     */
    private static void saveState(Context ctx, String mapName, long nativeId) {
        try {
            File stateFile = getStateFile(ctx);

            Log.v(TAG, "Save state to: " + stateFile.getAbsolutePath());

            File tmpStateFile = getTmpStateFile(ctx);
            // Clears any temp file left by an earlier run before writing.
            tmpStateFile.delete();

            FileOutputStream fos = new FileOutputStream(tmpStateFile.getAbsolutePath());
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);

                oos.writeLong(serialVersionUID);
                oos.writeLong(nativeId);
                oos.writeObject(mapName);

                oos.flush();
                oos.close();
            } finally {
                fos.close();
            }

            ctx.getFilesDir().mkdirs();
            stateFile.delete();
            tmpStateFile.renameTo(stateFile);
        } catch (IOException ex) {
            Log.e(TAG, "Save state error: " + ex.getLocalizedMessage());
        }
    }

    private static File getTmpStateFile(Context ctx) {
        return new File(ctx.getFilesDir(), "state.tmp");
    }

    private static File getStateFile(Context ctx) {
        return new File(ctx.getFilesDir(), "state");
    }

    /**
     * Replaces the stored custom directories and rescans without restoring the saved map.
     */
    public static void updateDownloadedMaps(Context ctx, List<File> customDirs) {
        GLMapManager.customDirs = customDirs;

        UpdateMapFiles(getMapsReadPaths(ctx), null, -1);
    }
}
