/*
 * Creates a bookmark at a map point through MainActivity, then opens its details and schedules a
 * BookmarkBoxTask once the renderer surface exists.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

import globus.glmap.SelneRexRenderer;
import globus.glmap.MapGeoPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CreateBookmarkTask implements Function0 {
    public final MainActivity activity;
    public final String name;
    public final MapGeoPoint point;
    public final double tilt;
    public final double zoom;

    public CreateBookmarkTask(double zoom, double tilt, MainActivity activity, MapGeoPoint point, String name) {
        this.activity = activity;
        this.point = point;
        this.zoom = zoom;
        this.tilt = tilt;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        int stable = MainActivity.stable;
        MainActivity mainActivity = this.activity;
        MapOverlayManager mapOverlayManager = mainActivity.mainMapFragment().mapController;
        // Without a map controller, nothing is created and the call just returns Unit.
        if (mapOverlayManager == null) {
            return Unit.INSTANCE;
        }
        SelneRexRenderer selneRexRenderer = mapOverlayManager.renderer;
        double zoom = this.zoom;
        // NaN means "keep the current map zoom"
        double d = Double.isNaN(zoom) ? selneRexRenderer.getMapZoom() : zoom;
        MapGeoPoint mapGeoPoint = this.point;
        // For example, zoom NaN with the map at zoom 14.5 saves 14.5, while tilt and name pass
        // through unchanged.
        ModelBookmark createBookmark = mainActivity.createBookmark(mapGeoPoint, d, this.tilt, this.name);
        // If creation returns null, no details action runs, but the box task is still scheduled.
        if (createBookmark != null) {
            BookmarkDetails bookmarkRef = new BookmarkDetails(createBookmark.getUuid(), false);
            mainActivity.mainMapFragment().performAction(new ActionStateMachine(mainActivity, bookmarkRef, 29));
        }
        // Deferred until the renderer reports its surface created.
        selneRexRenderer.doWhenSurfaceCreated(new BookmarkBoxTask(mapGeoPoint, mainActivity, mapOverlayManager));
        return Unit.INSTANCE;
    }
}
