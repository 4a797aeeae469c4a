package unnamed;

import globus.glmap.MapPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Brings the default mode's map controls in line with the settings and the tracking mode: the
 * zoom, map source and routing buttons follow their settings, and when the tracking mode was
 * changed with animation in a following mode, the map centres on the location.
 * DefaultMode.updateControls runs it at once or inside a map animation.
 */
public final class ControlsUpdate implements Function0<Unit> {
    public final MapOverlayManager controller;
    public final boolean following;
    public final boolean animated;
    public final DefaultMode mode;

    public ControlsUpdate(MapOverlayManager controller, boolean following, boolean animated, DefaultMode mode) {
        this.controller = controller;
        this.following = following;
        this.animated = animated;
        this.mode = mode;
    }

    @Override
    public Unit invoke() {
        AppSettings settings = AppSettings.INSTANCE;
        DevOption[] descriptors = AppSettings.settingDescriptors;
        TrackingState state = mode.trackingState;
        state.zoomVisible.setValue(AppSettings.getBoolean(AppSettings.showZoomButtons, settings, descriptors[70]));
        state.routeButtonVisible.setValue(AppSettings.getBoolean(AppSettings.showRoutingButton, settings, descriptors[76]));
        state.mapSourceVisible.setValue(AppSettings.getBoolean(AppSettings.showMapSourceButton, settings, descriptors[77]));
        MapPoint location = controller.getLocationPoint();
        if (following && animated && location != null) {
            controller.renderer.setMapCenter(location);
        }
        return Unit.INSTANCE;
    }
}
