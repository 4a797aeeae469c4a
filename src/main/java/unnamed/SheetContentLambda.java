package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Contents drawn by the route sheet (RouteSheetUi), by kind: 5 the route controls inside their
 * fade (the panel state). The expand button's arrow (the renamer's kind 6) is
 * RouteSheetParts.expandIconContent.
 */
public final class SheetContentLambda implements Function3 {
    public final int kind;
    public final Object captured;

    public SheetContentLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        RouteSheetParts.speedBadge((SettingsItem) captured, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
