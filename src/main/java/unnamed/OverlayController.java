/*
 * Builds a background view that sits behind a group's children and wires window-insets and
 * insets-animation callbacks on it to this controller. The view copies the group's background
 * color when that background is a plain ColorDrawable, and uses 0 otherwise. Current and target
 * insets both start at Insets.NONE.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class OverlayController {
    public int backgroundColor;
    public Insets currentState;
    public final BackgroundColorView overlay;
    public final ArrayList pendingActions;
    public Insets targetState;

    public OverlayController(ViewGroup group) {
        this.pendingActions = new ArrayList();
        Insets empty = Insets.NONE;
        this.currentState = empty;
        this.targetState = empty;
        Drawable background = group.getBackground();
        this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable)background).getColor() : 0;
        this.overlay = new BackgroundColorView(this, group.getContext(), group);
        // 8 is View.GONE, and setWillNotDraw(true) tells the view it has no onDraw work, so the
        // overlay starts hidden and draws nothing.
        this.overlay.setVisibility(8);
        this.overlay.setWillNotDraw(true);
        WindowInsetsListener windowInsetsListener = new WindowInsetsListener(17, this);
        WeakHashMap map = ViewCompatStorage.weakViews;
        ViewInsetsHelper.setInsetsListener(this.overlay, windowInsetsListener);
        InsetsAnimation.setCallback(this.overlay, new InsetsAnimationCallback(this));
        // Scans the children from last to first for one whose attach state differs from the
        // group's.
        int count = group.getChildCount() - 1;
        View pendingParent = null;
        while(true) {
            if(count < 0) {
                break;
            }

            View child = group.getChildAt(count);
            if(child.isAttachedToWindow() != group.isAttachedToWindow()) {
                pendingParent = child;
                break;
            }

            --count;
        }

        // With no mismatched child, the overlay goes in at index 0 so it lies beneath every child.
        // Otherwise it is added later by an attach-state listener on the mismatched child.
        if(pendingParent == null) {
            group.addView(this.overlay, 0);
        } else {
            pendingParent.addOnAttachStateChangeListener(new AttachStateListener(group, this.overlay, 1));
        }
    }
}
