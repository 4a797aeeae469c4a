package unnamed;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapManager;

/**
 * Posted to the main thread by GLMapManager for a download task event. kind: 0 started,
 * 1 finished, 2 progress.
 */
public final class DownloadTaskRunnable implements Runnable {
    private final GLMapDownloadTask task;
    private final int kind;

    public DownloadTaskRunnable(GLMapDownloadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                GLMapManager.runDownloadTaskStarted(task);
                break;
            case 1:
                GLMapManager.runDownloadTaskFinished(task);
                break;
            default:
                GLMapManager.runDownloadTaskProgress(task);
                break;
        }
    }
}
