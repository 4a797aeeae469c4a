/*
 * Wraps one native map download. The constructor registers the task with GLMapManager and then
 * starts the native download, which returns the task ID. The private updateProgress and finished
 * methods store progress or the outcome and notify GLMapManager. cancel marks the task and passes
 * its ID to native code.
 */
package com.brimetor.glmap;

public class GLMapDownloadTask {
    static {
        GLMapManager.loadLibrary();
    }

    public GLMapInfo map;

    public int total;
    public int downloaded;
    public float speed;

    public GLMapError error;

    public boolean cancelled;

    public long taskID;

    private native long start(GLMapInfo map, int dataSets, String downloadedMapVersionID);
    private native void _cancel(long taskID);

    public GLMapDownloadTask(GLMapInfo map, int dataSets, String downloadedMapVersionID) {
        this.map = map;
        // NaN marks that no speed has been reported yet; the first updateProgress replaces it.
        speed = Float.NaN;
        // GLMapManager sees the task before start runs, so taskID is still 0 during that call.
        GLMapManager.onDownloadTaskStarted(this);
        taskID = start(map, dataSets, downloadedMapVersionID);
    }

    private void updateProgress(int total, int downloaded, float speed) {
        this.total = total;
        this.downloaded = downloaded;
        this.speed = speed;
        GLMapManager.onDownloadTaskProgress(this);
    }

    private void finished(GLMapError error) {
        // A null error means success; any error also marks the task cancelled before the manager
        // is notified.
        if (error != null) {
            this.error = error;
            cancelled = true;
        }
        GLMapManager.onDownloadTaskFinished(this);
    }

    public void cancel() {
        cancelled = true;
        _cancel(taskID);
    }
}
