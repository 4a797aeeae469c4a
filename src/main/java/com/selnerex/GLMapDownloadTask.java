/*
 * Holds the state of one map download. The constructor stores the map, registers the task with
 * GLMapManager and only then starts the native download; updateProgress records both counts before
 * notifying the manager, finished notifies it again, and cancel sets the public flag before the
 * native cancel.
 */
package com.selnerex;

public class GLMapDownloadTask {
    static {
        GLMapManager.loadLibrary();
    }

    public boolean cancelled;
    public int total;
    public int downloaded;
    public GLMapError error;
    public GLMapInfo map;

    GLMapDownloadTask(GLMapInfo map, int mapDataSetsMask, String serverId) {
        this.map = map;
        GLMapManager.onDownloadTaskStarted(this);
        start(map, mapDataSetsMask, serverId);
    }

    private native void start(GLMapInfo map, int mapDataSetsMask, String serverId);

    private void finished() {
        GLMapManager.onDownloadTaskFinished(this);
    }

    private void updateProgress(int total, int current) {
        this.total = total;
        this.downloaded = current;
        GLMapManager.onDownloadTaskProgress(this);
    }

    private native void _cancel(GLMapInfo map);

    public void cancel() {
        cancelled = true;
        _cancel(map);
    }
}
