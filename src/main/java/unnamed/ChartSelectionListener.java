package unnamed;

import globus.glmap.GLMapGesturesDetector;

/**
 * A listener of the map that MapBaseFragment keeps in overlayListeners: the active mode and the
 * screens and sheets shown over the map. Taps and long presses are offered to them in order until
 * one consumes them; every one hears the map's angle.
 */
public interface ChartSelectionListener {

    /** A tap on the map; true when the listener consumed it. */
    boolean handleMapTap(MapAndScreenPoint point);

    /** A long press on the map; true when the listener consumed it. */
    boolean onMapLongPress(GLMapGesturesDetector gesturesDetector, MapAndScreenPoint point);

    /** The map turned to the given angle. */
    void onZoomChanged(float angle);
}
