/*
 * Keeps a drawable's tint steady across an animation: at start it sets one color, the one the
 * owner's tint list gives for its state set or else the list's default color; at end it puts the
 * full tint list back. With no tint list, nothing changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final TintOwner tintOwner;

    public TintAnimationCallback(TintOwner tintOwner) {
        super();
        this.tintOwner = tintOwner;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList tintList = this.tintOwner.state.tintList;
        if (tintList != null) {
            drawable.setTintList(tintList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        TintState state = this.tintOwner.state;
        ColorStateList tintList = state.tintList;
        if (tintList != null) {
            drawable.setTint(tintList.getColorForState(state.stateSet, tintList.getDefaultColor()));
        }
    }
}
