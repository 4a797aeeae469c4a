/*
 * Holds every argument of one RouteOverlayUi.drawIconButton call so the call can be replayed as a
 * restart function. invoke receives the Composer and calls drawIconButton again with the stored
 * arguments. All fields are final and set once in the constructor, so each replay draws the button
 * with the values of the composition that created it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes one map icon button with the arguments of its last composition. */
public final class IconButtonRecompose implements Function2 {
    public final RouteOverlayUi ui;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onLongPress;
    public final TrackingState state;
    public final int icon;
    public final String description;
    public final int background;
    public final long tint;
    /**
     * The changed and defaults bit fields are stored as the original call received them, and are
     * used again on each replay.
     */
    public final int changed;
    public final int defaults;

    public IconButtonRecompose(RouteOverlayUi ui, Modifier modifier, Function0 onClick, Function0 onLongClick,
            Function0 onLongPress, TrackingState state, int icon, String description, int background, long tint,
            int changed, int defaults) {
        this.ui = ui;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onLongPress = onLongPress;
        this.state = state;
        this.icon = icon;
        this.description = description;
        this.background = background;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // changedArg is never read. The flags passed on are the stored changed with its lowest bit
        // set, run through updateChangedFlags, and defaults is passed back as it was.
        ui.drawIconButton(modifier, onClick, onLongClick, onLongPress, state, icon, description, background, tint,
                (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
