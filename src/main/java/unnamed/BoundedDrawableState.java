/*
 * Drawable constant state that carries a bounds rectangle in addition to the inherited shape
 * state, and creates Canvas2 drawables bound to itself.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class BoundedDrawableState extends ElevationState {
    public final RectF bounds;

    public BoundedDrawableState(ShapeSpec shapeAppearanceModel, RectF bounds) {
        super(shapeAppearanceModel);
        this.bounds = bounds;
    }

    public BoundedDrawableState(BoundedDrawableState state) {
        super(state);
        // The copy shares the same RectF instance, so later changes to it reach both states.
        this.bounds = state.bounds;
    }

    @Override
    public final Drawable newDrawable() {
        Canvas2 drawable = new Canvas2(this);
        drawable.drawableState = this;
        // Invalidating right after setting the state makes the new drawable redraw with it.
        drawable.invalidateSelf();
        return drawable;
    }
}
