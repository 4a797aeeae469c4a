/*
 * A drawable constant state with two modes chosen by the constructor. Kind 0 forwards to a
 * delegate state and wraps each new drawable in a WrappedDrawable, with the delegate's callback
 * set to the wrapper's callback. Kind 1 returns the same shared drawable every time and reports no
 * changing configurations. Every override switches on kind to pick its branch.
 */
package unnamed;

import androidx.core.graphics.drawable.WrappedDrawable;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

// Kind 0 wraps a delegate constant state; kind 1 hands out one shared drawable.
public final class DrawableStateWrapper extends Drawable.ConstantState {
    /**
     * Always 0 or 1, fixed by whichever constructor ran; it decides how state is cast in each
     * method.
     */
    public final int kind;
    public final Object state;

    public DrawableStateWrapper(Drawable.ConstantState state) {
        this.kind = 0;
        this.state = state;
    }

    public DrawableStateWrapper(SharedStateDrawable value) {
        this.kind = 1;
        this.state = value;
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
            default:
                return 0;
        }
    }

    @Override
    public final Drawable newDrawable() {
        int kind = this.kind;
        Object state = this.state;
        switch (kind) {
            case 0:
                WrappedDrawable wrapper = new WrappedDrawable((Drawable) null);
                (wrapper.delegate = ((Drawable.ConstantState) state).newDrawable()).setCallback(wrapper.callback);
                return wrapper;
            default:
                // No copy is made: every caller receives the same instance.
                return (SharedStateDrawable) state;
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrapper = new WrappedDrawable((Drawable) null);
                (wrapper.delegate = ((Drawable.ConstantState) this.state).newDrawable(resources)).setCallback(wrapper.callback);
                return wrapper;
            default:
                // For kind 1, the resources and theme variants fall back to the platform default,
                // which calls newDrawable() and so yields the shared instance again.
                return super.newDrawable(resources);
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrapper = new WrappedDrawable((Drawable) null);
                (wrapper.delegate = ((Drawable.ConstantState) this.state).newDrawable(resources, theme)).setCallback(wrapper.callback);
                return wrapper;
            default:
                return super.newDrawable(resources, theme);
        }
    }
}
