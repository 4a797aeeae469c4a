/*
 * Restart lambda for a map screen's Compose buttons. Compose calls invoke with a Composer to
 * redraw one of RouteOverlayUi's buttons, or its recording panel, using the modifier, state and
 * flags captured at the last composition. The constructor used sets recordingPanel, and that flag
 * decides which path invoke takes. The first constructor also sets kind and the second sets
 * defaults, and the final fields never change after that.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one map button with the arguments of its last composition; kind picks the button: 1 route,
 * 2 location, 3 zoom in, 4 search, 5 collections, 6 settings, 7 record, 8 zoom out, 9 map source. The
 * second constructor recomposes the recording panel with its defaults.
 */
public final class MapButtonRecompose implements Function2 {
    public final RouteOverlayUi ui;
    public final Modifier modifier;
    public final TrackingState state;
    public final int changed;
    public final int kind;
    public final int defaults;
    public final boolean recordingPanel;

    public MapButtonRecompose(RouteOverlayUi ui, Modifier modifier, TrackingState state, int changed, int kind) {
        this.ui = ui;
        this.modifier = modifier;
        this.state = state;
        this.changed = changed;
        this.kind = kind;
        this.defaults = 0;
        this.recordingPanel = false;
    }

    /**
     * This takes the same parameter types as the first constructor in a different order. Passing
     * state before modifier selects this one, so swapping those two arguments silently picks the
     * other path.
     */
    public MapButtonRecompose(RouteOverlayUi ui, TrackingState state, Modifier modifier, int changed, int defaults) {
        this.ui = ui;
        this.modifier = modifier;
        this.state = state;
        this.changed = changed;
        this.kind = 0;
        this.defaults = defaults;
        this.recordingPanel = true;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        Composer c = (Composer) composer;
        // The stored changed mask has its lowest bit set and then goes through updateChangedFlags.
        // The second invoke argument is ignored, so every redraw relies only on the captured mask.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (recordingPanel) {
            ui.drawRecordingPanel(state, modifier, c, flags, defaults);
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 1: ui.drawRouteMainButton(modifier, state, c, flags); break;
            case 2: ui.drawLocationMarker(modifier, state, c, flags); break;
            case 3: ui.drawZoomInButton(modifier, state, c, flags); break;
            case 4: ui.drawSearchButton(modifier, state, c, flags); break;
            case 5: ui.drawCollectionsButton(modifier, state, c, flags); break;
            case 6: ui.drawSettingsButton(modifier, state, c, flags); break;
            case 7: ui.drawRecordButton(modifier, state, c, flags); break;
            case 8: ui.drawZoomOutButton(modifier, state, c, flags); break;
            // Any kind outside 1 to 8 lands here, including the 0 the recording-panel constructor
            // stores. A first-constructor kind of 0 therefore draws the map source button.
            default: ui.drawMapSourceButton(modifier, state, c, flags); break;
        }
        return Unit.INSTANCE;
    }
}
