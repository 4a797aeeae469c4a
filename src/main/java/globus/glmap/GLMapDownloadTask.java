/*
 * Tracks one native download of a map data set. The constructor registers the task with
 * GLMapManager, then starts the native job and keeps its handle so cancel can reach it. Native
 * code calls updateProgress and finished, which fill the public fields and notify the manager.
 */
package globus.glmap;

public class GLMapDownloadTask {
	static {
		GLMapManager.loadLibrary();
	}
	public boolean cancelled;
	public GLMapError error;
	public final int dataSet;
	public int downloaded;
	public final GLMapInfo map;
	public String serverID;
	public float speed;
	public int total;
	private final long taskID;

	public GLMapDownloadTask(GLMapInfo map, int dataSet) {
		this.map = map;
		this.dataSet = dataSet;
		// speed stays NaN until the first progress report arrives.
		speed = Float.NaN;
		// The task is registered with the manager before the native download starts.
		GLMapManager.onDownloadTaskStarted(this);
		taskID = start(map, dataSet);
	}
	
	private native void cancelImpl(long ptr);
	
	@SuppressWarnings("unused")
	private void finished(GLMapError error) {
		if (error != null) {
			this.error = error;
			// An error also marks the task as cancelled; a null error leaves both fields
			// unchanged.
			cancelled = true;
		}
		GLMapManager.onDownloadTaskFinished(this);
	}

	private native long start(GLMapInfo map, int dataset);

	@SuppressWarnings("unused")
	private void updateProgress(int total, int downloaded, float speed) {
		this.total = total;
		this.downloaded = downloaded;
		this.speed = speed;
		GLMapManager.onDownloadTaskProgress(this);
	}
	
	@SuppressWarnings({"JavadocReference", "unused"})
	public void cancel() {
		cancelled = true;
		cancelImpl(taskID);
	}
}
