/*
 * Acts as a Compose restart callback. When recomposition restarts the group, it calls back into
 * RouteOverlayUi with the TrackingState and changed flags captured at construction, so the same
 * panel is redrawn with the same inputs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes the map's button layer (kind 0) or its point panel (kind 1) with the same state. */
public final class MapPanelRecompose implements Function2 {
    public final RouteOverlayUi ui;
    public final TrackingState state;
    public final int changed;
    public final int kind;

    public MapPanelRecompose(RouteOverlayUi ui, TrackingState state, int changed, int kind) {
        this.ui = ui;
        this.state = state;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Bit 0 is set on the captured flags before updateChangedFlags, which marks this as a
        // forced restart.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Only kind 1 draws the point panel. Any other kind, not just 0, draws the bottom sheet.
        if (kind == 1) {
            ui.drawPointPanel(state, (Composer) composer, flags);
        } else {
            ui.drawBottomSheet(state, (Composer) composer, flags);
        }
        return Unit.INSTANCE;
    }
}
