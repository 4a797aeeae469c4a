package unnamed;

import android.app.Activity;
import android.app.Application;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapBBox;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

/**
 * A new bookmark's map step, once the map's surface exists (CreateBookmarkTask): the box of its
 * point is handed to the main thread, where the main map fits it (ThreeArgTask kind 9). Moved out
 * of DispatchTask (its type 7) unchanged.
 */
public final class BookmarkBoxTask implements Runnable {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public BookmarkBoxTask(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        MapGeoPoint mapGeoPoint = (MapGeoPoint) this.primary;
        Activity activity = (MainActivity) this.secondary;
        MapOverlayManager mapOverlayManager = (MapOverlayManager) this.tertiary;
        int i = MainActivity.ZERO;
        GLMapBBox gLMapBBox = new GLMapBBox();
        gLMapBBox.addPoint(new MapPoint(mapGeoPoint));
        Application application = activity.getApplication();
        application.getClass();
        ((GalileoApp) application).enqueue(new ThreeArgTask(mapOverlayManager, gLMapBBox, activity, 9));
    }
}
