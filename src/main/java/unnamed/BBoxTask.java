package unnamed;

import android.os.RemoteException;

import com.garvobex.galileo.services.LocationService;

import globus.glmap.GLMapBBox;

/**
 * requestBBox on LocationService's main thread: the box of the navigation's route ahead of the
 * position, within distance meters, goes to the result. Without a navigation or a position on the
 * route nothing is answered.
 */
public final class BBoxTask implements Runnable {
    public final LocationService service;
    public final double distance;
    public final BBoxResult result;

    public BBoxTask(LocationService service, double distance, BBoxResult result) {
        this.service = service;
        this.distance = distance;
        this.result = result;
    }

    @Override
    public final void run() {
        NavigationTracker navigator = service.navigator;
        if (navigator == null) {
            return;
        }
        GLMapBBox box = navigator.tracker.bboxForSegment(new GLMapBBox(), distance);
        if (box.size_x <= 0.0 && box.size_y <= 0.0) {
            return;
        }
        try {
            result.onViewportChanged(box.origin_x, box.origin_y, box.size_x, box.size_y);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
