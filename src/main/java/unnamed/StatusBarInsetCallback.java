/*
 * Keeps a bottom sheet clear of the status bar as it moves. On drag start, on release and on each
 * state change, it checks whether the sheet's top has risen above the inset top. If it has, the
 * sheet is padded by the overlap and the status bar icons are set to match the sheet's color. Once
 * the sheet drops back, the padding returns to zero and the window's own appearance is restored.
 * The sheet color is read once at construction, and appearance changes wait until setWindow
 * supplies a window.
 */
package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class StatusBarInsetCallback extends SheetCallbackBase {
    public final InsetsState insetsProvider;
    public final Boolean lightBackground;
    public boolean useLightStatus;
    public Window window;

    public StatusBarInsetCallback(View view, InsetsState insetsProvider) {
        Integer num;
        this.insetsProvider = insetsProvider;
        // Sources of the color, in order: the behavior's shape drawable fill, then the view's
        // background tint list, then the tint of its background drawable. lightBackground stays
        // null when none is found.
        MaterialShapeDrawable materialShapeDrawable = BottomSheetBehavior.from(view).j;
        ColorStateList colorStateList;
        if (materialShapeDrawable != null) {
            colorStateList = materialShapeDrawable.drawableState.fillColor;
        } else {
            colorStateList = view.getBackgroundTintList();
        }
        if (colorStateList != null) {
            this.lightBackground = ColorUtil.isLight(colorStateList.getDefaultColor());
            return;
        }
        ColorStateList tintList = DrawableUtils.getTintList(view.getBackground());
        if (tintList != null) {
            num = Integer.valueOf(tintList.getDefaultColor());
        } else {
            num = null;
        }
        if (num != null) {
            this.lightBackground = ColorUtil.isLight(num.intValue());
        } else {
            this.lightBackground = null;
        }
    }

    @Override
    public final void onViewDragStart(View view) {
        updateInsets(view);
    }

    @Override
    public final void onViewReleased(View view) {
        updateInsets(view);
    }

    @Override
    public final void onStateChanged(View view, int i) {
        updateInsets(view);
    }

    public final void updateInsets(View view) {
        if (view.getTop() < this.insetsProvider.getTop()) {
            Window window = this.window;
            if (window != null) {
                Boolean bool2 = this.lightBackground;
                // A null lightBackground falls back to the window's own appearance, so the status
                // bar look stays as it was.
                boolean z = bool2 == null ? this.useLightStatus : bool2.booleanValue();
                window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                // Insets controller implementation matching the running API level
                (sdk >= 35 ? new InsetsControllerApi35(window) : sdk >= 30 ? new InsetsControllerApi30(window) : sdk >= 26 ? new InsetsControllerApi26(window) : new InsetsControllerLegacy(window)).setAppearanceLightStatusBars(z);
            }
            // Example: an inset top of 80 and a sheet top of 30 give a top padding of 50.
            view.setPadding(view.getPaddingLeft(), this.insetsProvider.getTop() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // A sheet at top 0 is reset only by the branch above; with a zero inset top it is left
        // untouched.
        if (view.getTop() != 0) {
            Window window2 = this.window;
            if (window2 != null) {
                boolean z2 = this.useLightStatus;
                window2.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsControllerApi35(window2) : sdk >= 30 ? new InsetsControllerApi30(window2) : sdk >= 26 ? new InsetsControllerApi26(window2) : new InsetsControllerLegacy(window2)).setAppearanceLightStatusBars(z2);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final void setWindow(Window window) {
        // The window's appearance is captured only when a different window is set, before this
        // class changes it. That captured value is what the lower branch restores.
        if (this.window != window) {
            this.window = window;
            if (window != null) {
                View decorView = window.getDecorView();
                this.useLightStatus = ((StatusBarAppearance) new Query(window, decorView).controller).isLightBackground();
            }
        }
    }
}
