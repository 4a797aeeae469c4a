package globus.shadows;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapError;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.shadows.ShadowGLMapInfo.MapData;

/**
 * Robolectric shadow standing in for a map download of the engine: there is no map server, so
 * nothing is fetched. The data set is in progress while the download reports its progress on the
 * main thread, a quarter of its size on the server every STEP_MS; then it is downloaded (a file of
 * its size on a folder write storage that holds no map data) and the task finishes. A cancel
 * finishes the task cancelled and leaves the data set's state as it was. A map the list does not
 * hold, or a data set the server has none of, can't be had: its task finishes with a connection
 * error.
 */
@Implements(value = GLMapDownloadTask.class, isInAndroidSdk = false)
public class ShadowGLMapDownloadTask {
    static final int STEPS = 4;
    static final long STEP_MS = 250;
    private static final int CANCELLED = 0x0800 | GLMapError.ECANCELED;

    @RealObject
    GLMapDownloadTask task;
    MapData map;
    int dataSet;
    private int stateBefore;
    private int step;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable nextStep = this::progress;

    @Implementation
    protected long start(GLMapInfo info, int dataSet) {
        map = NativeHeap.of(info);
        this.dataSet = dataSet;
        if (map == null || dataSet < 0 || dataSet >= GLMapInfo.DataSet.COUNT || map.sizeOnServer[dataSet] == 0) {
            main.post(() -> finish(new GLMapError(ShadowGLMapManager.CURL_COULDNT_CONNECT, "No connection to the map server")));
            return 0;
        }
        stateBefore = map.state[dataSet];
        ShadowGLMapManager.downloads.add(this);
        setState(GLMapInfo.State.IN_PROGRESS);
        main.postDelayed(nextStep, STEP_MS);
        return map.id;
    }

    private void progress() {
        step++;
        int total = (int) Math.min(map.sizeOnServer[dataSet], Integer.MAX_VALUE);
        float speed = total / (float) STEPS * 1000f / STEP_MS;
        ReflectionHelpers.callInstanceMethod(task, "updateProgress", ClassParameter.from(int.class, total),
                ClassParameter.from(int.class, (int) ((long) total * step / STEPS)), ClassParameter.from(float.class, speed));
        if (step < STEPS) {
            main.postDelayed(nextStep, STEP_MS);
            return;
        }
        ShadowGLMapManager.downloads.remove(this);
        File file = ShadowGLMapManager.dataFile(map, dataSet);
        if (file != null) {
            // Only the file's length is set: it holds no map data.
            try (RandomAccessFile placeholder = new RandomAccessFile(file, "rw")) {
                placeholder.setLength(map.sizeOnServer[dataSet]);
            } catch (IOException e) {
                setState(stateBefore);
                finish(new GLMapError(0x0800 | GLMapError.EACCES, e.getMessage()));
                return;
            }
        }
        setState(GLMapInfo.State.DOWNLOADED);
        finish(null);
    }

    @Implementation
    protected void cancelImpl(long ptr) {
        main.removeCallbacks(nextStep);
        if (ShadowGLMapManager.downloads.remove(this)) {
            setState(stateBefore);
            main.post(() -> finish(new GLMapError(CANCELLED, "Cancelled")));
        }
    }

    private void setState(int state) {
        map.state[dataSet] = state;
        GLMapManager.onMapStateChanged(map.id, state);
    }

    private void finish(GLMapError error) {
        ReflectionHelpers.callInstanceMethod(task, "finished", ClassParameter.from(GLMapError.class, error));
    }
}
