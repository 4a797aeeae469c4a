package unnamed;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapBBox;

/**
 * A move of the main map (kind 2, the only one in the build; in no file): it fits the box, as the
 * search result's zoom does (SwitchingLambda case 2).
 */
public final class MapAction implements Runnable {
    public final MainActivity activity;
    public final GLMapBBox box;
    public final int kind;

    public MapAction(MainActivity activity, GLMapBBox box, int kind) {
        this.activity = activity;
        this.box = box;
        this.kind = kind;
    }

    @Override
    public void run() {
        MapFragment2 map = activity.mainMapFragment();
        MapOverlayManager controller = map != null ? map.mapController : null;
        if (controller != null) {
            controller.showBBox(box, map, Float.NaN, Double.NaN, true, false, false);
        }
    }
}
