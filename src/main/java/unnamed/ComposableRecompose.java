/*
 * Restart lambda for Compose: when the runtime reruns this scope it calls invoke, which draws the
 * status bar again from the saved changed flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a map composable that takes no arguments; kind 18 is the status bar backdrop. */
public final class ComposableRecompose implements Function2 {
    public final RouteOverlayUi ui;
    public final int changed;
    public final int kind;

    public ComposableRecompose(RouteOverlayUi ui, int changed, int kind) {
        this.ui = ui;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Setting bit 1 of the changed flags makes the call run instead of skipping.
        ui.drawStatusBar((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
