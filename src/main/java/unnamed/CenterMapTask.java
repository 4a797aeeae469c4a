package unnamed;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Centres the main map on a point at the zoom and angle given (MainActivity.runWhenReady runs it
 * once the map is shown again), animated.
 */
public final class CenterMapTask implements Function0 {
    public final MainActivity activity;
    public final double lat;
    public final double lon;
    public final double zoom;
    public final double angle;

    public CenterMapTask(MainActivity activity, double lat, double lon, double zoom, double angle) {
        this.activity = activity;
        this.lat = lat;
        this.lon = lon;
        this.zoom = zoom;
        this.angle = angle;
    }

    @Override
    public final Object invoke() {
        MapFragment2 map = this.activity.mainMapFragment();
        if (map != null) {
            map.moveMap(this.lat, this.lon, this.zoom, true, this.angle);
        }
        return Unit.INSTANCE;
    }
}
