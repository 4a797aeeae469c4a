package unnamed;

import androidx.core.graphics.Insets;
import androidx.compose.ui.platform.ComposeView;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapGesturesDetector;

/**
 * What the map screen does in one state: DefaultMode (browsing), MapGestureHandler (route
 * planning and navigation) and MapToolMode (tools over the map). MapBaseFragment keeps one mode
 * active and hands it its lifecycle, map taps, events and insets; a mode draws its controls in
 * {@link #composeView} and listens to the compass while attached.
 */
public abstract class MapMode implements CompassListener, ChartSelectionListener {
    public final MapBaseFragment fragment;

    /** The mode's controls over the map, built by {@link #attachComposeView()}. */
    public ComposeView composeView;

    /** Set while the mode is not attached, so callbacks that arrive late stop acting. */
    public boolean detached;

    public MapMode(MainActivity activity, MapBaseFragment fragment) {
        this.fragment = fragment;
    }

    /** The mode becomes the active one (the screen resumes or switches to it). */
    public void attach() {
    }

    /** The mode stops being active. */
    public void detach() {
    }

    /** Builds {@link #composeView} once the host activity is there. */
    public void attachComposeView() {
    }

    /** Puts the renderer's overlays back into the state the mode expects. */
    public void resetRenderer() {
    }

    /** A tap on the map; true when the mode consumed it. */
    public boolean handleMapTap(MapAndScreenPoint point) {
        return false;
    }

    /** A long press on the map; true when the mode consumed it. */
    public boolean onMapLongPress(GLMapGesturesDetector gesturesDetector, MapAndScreenPoint point) {
        return false;
    }

    /** Adds the space the mode's controls take to the map's insets. */
    public Insets applyPadding(Insets insets) {
        return insets;
    }

    /** An app event (3 recording state, 4 location, 6 to 8 routing, 13 to 15 map downloads). */
    public void onEvent(int event, Object data) {
    }

    /** The map's state changed (0 touched by the user, 2 moved by the program). */
    public void onStateChange(int state) {
    }

    /** The locate button; true when the mode handled it. */
    public boolean toggleLocation(MainActivity activity) {
        return false;
    }

    /** The compass turned; modes that follow the heading rotate the map. */
    @Override
    public void onCompassOffset(float angle) {
    }

    /** Settings that the mode shows have changed. */
    public void refreshState() {
    }

    /** Switches between the mode's display variants. */
    public void toggleMode() {
    }

    /** Shows again what the mode showed before it was left; true when there was something. */
    public boolean restoreState(MainActivity activity) {
        return false;
    }

    /** The back button while this mode is active. */
    public void onBackPressed() {
    }

    /** The map view goes away: the mode drops its renderer callbacks. */
    public void onDetach() {
    }

    /** The screen pauses: the mode saves what it needs. */
    public void onPause() {
    }

    /** The map was moved by the user. */
    public void onMapMoved() {
    }

    /** The map angle changed to the given value. */
    public void onZoomChanged(float angle) {
    }

    /** The map layers or the pending map changed. */
    public void onLayersChanged() {
    }

    /** The screen saves its state. */
    public void onSaveInstanceState() {
    }
}
