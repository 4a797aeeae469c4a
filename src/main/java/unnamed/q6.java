package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The card outline PanelViews.applyCardElevation gives a panel, named as that code calls it (in no
 * file; written): the view's bounds with corners of the given radius. Kind 1, the card, is the only
 * kind called.
 */
public final class q6 extends ViewOutlineProvider {
    public final int radius;
    public final int kind;

    public q6(int radius, int kind) {
        this.radius = radius;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
