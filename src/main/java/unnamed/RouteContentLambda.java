package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Contents drawn by the route sheet (RouteSheetUi), by kind: 0 the voice list in its bottom sheet
 * (item, selected index, context), 1 the route button inside its fade (item, background, icon).
 */
public final class RouteContentLambda implements Function3 {
    public final SettingsItem item;
    public final Object second;
    public final Object third;
    public final int kind;

    public RouteContentLambda(SettingsItem item, Object second, Object third, int kind) {
        this.item = item;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        if (kind == 0) {
            RouteSheetParts.voiceList(item, (MutableIntState) second, (Composer) composer, 0);
        } else {
            RouteSheetParts.routeButton(item, (Painter) second, (Painter) third, (Composer) composer, 0);
        }
        return Unit.INSTANCE;
    }
}
