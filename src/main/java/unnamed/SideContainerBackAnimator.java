/*
 * Turns back-gesture progress into scaling of a side container. The container stretches or shrinks
 * horizontally and shrinks vertically, by at most three distances read once from dimension
 * resources. Each direct child gets compensating scales and pivots. applyProgress is called for
 * each progress update and writes the pivot and scale of the view and its children.
 */
package unnamed;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garvobex.GalileoPro.R;

/**
 * Helper class that updates side containers during back.
 */
public final class SideContainerBackAnimator extends BackAnimatorBase {

    public final float maxScaleXShrinkDistance;
    public final float maxScaleXGrowDistance;
    public final float maxScaleYDistance;

    public SideContainerBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        maxScaleXShrinkDistance =
                resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        maxScaleXGrowDistance =
                resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

    /**
     * Scales the container and counter-scales its children according to the back progress.
     */
    public final void applyProgress(
            float progress, int horizontalGravity, boolean isTriggeredFromSwipe) {
        float backProgress = interpolator.getInterpolation(progress);
        View container = view;
        boolean directionToLeft =
                (Gravity.getAbsoluteGravity(horizontalGravity, container.getLayoutDirection()) & Gravity.LEFT)
                        == Gravity.LEFT;
        // True when exactly one of directionToLeft and isTriggeredFromSwipe holds; it selects
        // shrinking rather than growing along x.
        boolean isLeftSideDistance = (!directionToLeft && isTriggeredFromSwipe) || (directionToLeft && !isTriggeredFromSwipe);
        int width = container.getWidth();
        int height = container.getHeight();
        // Skips unmeasured views, which would otherwise cause a division by zero below.
        if (width <= 0 || height <= 0) {
            return;
        }

        // The distances become fractions of the current size; for example, a 24-pixel shrink
        // distance on a 400-pixel container gives 0.06.
        float shrinkScaleX = maxScaleXShrinkDistance / width;
        float growScaleX = maxScaleXGrowDistance / width;
        float scaleY = maxScaleYDistance / height;
        // Pins the container at its gravity edge: x 0 for left gravity, and its width otherwise.
        container.setPivotX(directionToLeft ? 0 : width);
        float parentScaleX = 1 + Interpolation.lerp(0, isLeftSideDistance ? -shrinkScaleX : growScaleX, backProgress);
        float parentScaleY = 1 - Interpolation.lerp(0, scaleY, backProgress);
        if (Float.isNaN(parentScaleX) || Float.isNaN(parentScaleY)) {
            // Skip this change if some values are NaN.
            return;
        }

        container.setScaleX(parentScaleX);
        container.setScaleY(parentScaleY);
        if (container instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) container;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                float pivotX;
                if (directionToLeft) {
                    int distanceFromRight = width - child.getRight();
                    // width - right + childWidth equals width - left, which is the container's
                    // right edge in child coordinates. The other branch uses -left, the
                    // container's left edge, so each child pivots at the edge opposite the
                    // container's pivot.
                    pivotX = distanceFromRight + child.getWidth();
                } else {
                    pivotX = -child.getLeft();
                }

                child.setPivotX(pivotX);
                child.setPivotY(-child.getTop());
                // When growing, the child takes 2 - parentScaleX, so 1.05 gives 0.95; when
                // shrinking, it keeps 1.
                float childScaleX = !isLeftSideDistance ? 1 - parentScaleX + 1 : 1;
                // The y scale is multiplied by parentScaleX / parentScaleY and falls back to 1
                // when parentScaleY is 0.
                float childScaleY = parentScaleY != 0 ? parentScaleX / parentScaleY * childScaleX : 1;
                if (Float.isNaN(childScaleX) || Float.isNaN(childScaleY)) {
                    // Skip this change if some values are NaN.
                    continue;
                }
                child.setScaleX(childScaleX);
                child.setScaleY(childScaleY);
            }
        }
    }
}
