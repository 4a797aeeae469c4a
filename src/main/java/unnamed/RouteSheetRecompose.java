/*
 * Keeps the arguments one RouteSheetUi draw method was called with, so that Compose can rerun that
 * method when it restarts the scope. Each draw method builds one of these with its own kind and
 * its original changed flags, then hands it to updateScope. invoke casts first and second back to
 * the parameter types of that method.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of the route sheet's composables with the arguments it was drawn with: kind 0 the
 * route button, 1 the route controls, 2 the sheet, 3 the route points row, 8 the target marker,
 * 19 the route screen, 20 the sheet's handle.
 */
public final class RouteSheetRecompose implements Function2 {
    public final RouteSheetUi ui;
    public final Object first;
    public final Object second;
    public final int changed;
    public final int kind;

    public RouteSheetRecompose(RouteSheetUi ui, Object first, Object second, int changed, int kind) {
        this.ui = ui;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.kind = kind;
    }

    /**
     * The second argument is ignored, and the flags always come from the changed value stored at
     * construction.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Setting bit 0 makes the callee's shouldExecute run its body rather than skip it, so a
        // restarted scope always redraws.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                ui.drawRouteButton((Modifier) first, (SettingsItem) second, composer, flags);
                break;
            case 1:
                ui.drawRouteControls((Modifier) first, (SettingsItem) second, composer, flags);
                break;
            case 2:
                ui.drawRouteSheet((Modifier) first, (SettingsItem) second, composer, flags);
                break;
            case 3:
                ui.drawRoutePoints((SettingsItem) first, composer, flags);
                break;
            case 8:
                ui.drawTargetMarker((RoutePoint) first, (RoutePoint) second, composer, flags);
                break;
            case 19:
                ui.drawRouteScreen((SettingsItem) first, composer, flags);
                break;
            // Kind 20, and any kind not listed above, ends up here, where first and second are
            // unused.
            default:
                ui.drawSearchBar(composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
