package unnamed;

import android.view.View;

/**
 * Work run at the end of a list screen's animation, chosen by kind. Kind 8 (View.GONE): the
 * selection bottom bar has slid out of sight and is hidden (BaseSelectionFragment.updateToolbar).
 */
public final class RowCallback implements Runnable {
    public final int kind;
    public final Object target;

    public RowCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case View.GONE:
                ((View) target).setVisibility(View.GONE);
                return;
            default:
                throw new IllegalStateException("RowCallback kind " + kind);
        }
    }
}
