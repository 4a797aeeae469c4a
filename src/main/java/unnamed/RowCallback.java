package unnamed;

import android.view.View;

import androidx.car.app.Screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Work run at the end of a list screen's animation, chosen by kind. Kind 1: the car map's
 * favourites changed (AndroidAutoScreen.onCreate's listener) and its template is built again.
 * Kind 8 (View.GONE): the
 * selection bottom bar has slid out of sight and is hidden (BaseSelectionFragment.updateToolbar).
 * Kind 16 (the trash screen's items were deleted for good, MainActivity.confirmDeleteItems' callback):
 * the screen leaves selection mode.
 */
public final class RowCallback implements Runnable, Function0<Unit> {
    public final int kind;
    public final Object target;

    public RowCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((Screen) target).invalidate();
                return;
            case View.GONE:
                ((View) target).setVisibility(View.GONE);
                return;
            case 16:
                ((BaseSelectionFragment) target).setSelectionMode(1);
                return;
            default:
                throw new IllegalStateException("RowCallback kind " + kind);
        }
    }

    @Override
    public final Unit invoke() {
        run();
        return Unit.INSTANCE;
    }
}
