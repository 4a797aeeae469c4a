package unnamed;

import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Contents drawn by the route sheet (RouteSheetUi), by kind: 5 the route controls inside their
 * fade (the panel state), 6 the expand button's arrow (the sheet's drag state).
 */
public final class SheetContentLambda implements Function2, Function3 {
    public final int kind;
    public final Object captured;

    public SheetContentLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        RouteSheetParts.expandIcon((AnchoredDraggableState) captured, (Composer) composer, 0);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        RouteSheetParts.speedBadge((SettingsItem) captured, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
