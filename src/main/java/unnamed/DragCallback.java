/*
 * Smooth scroller that never moves toward a target: both offset methods return 0, and no scroll
 * vector is given for any position.
 */
package unnamed;

import androidx.recyclerview.widget.LinearSmoothScroller;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class DragCallback extends LinearSmoothScroller {
    public DragCallback(Context context) {
        super(context);
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int preference) {
        return 0;
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int preference) {
        return 0;
    }

    /**
     * Null means no direction is known.
     */
    @Override
    public final PointF computeScrollVectorForPosition(int position) {
        return null;
    }
}
