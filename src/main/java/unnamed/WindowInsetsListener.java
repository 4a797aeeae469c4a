/*
 * Hands window insets to a callback as InsetsState values and returns the callback's result as
 * platform WindowInsets. Below API 30 it also applies legacy insets and remembers the last insets
 * seen.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsCallback listener;
    public InsetsState lastInsets;

    public WindowInsetsListener(View view, InsetsCallback callback) {
        this.view = view;
        this.listener = callback;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view2, WindowInsets windowInsets) {
        InsetsState insets = InsetsState.of(windowInsets, view2);
        int i2 = Build.VERSION.SDK_INT;
        InsetsCallback callback = this.listener;
        // Below API 30 the legacy insets are applied to the stored view first. Insets equal to the
        // last ones return the callback result at once, without updating lastInsets or requesting
        // another pass.
        if (i2 < 30) {
            InsetsCompat.applyLegacyInsets(windowInsets, this.view);
            if (insets.equals(this.lastInsets)) {
                return callback.onApplyWindowInsets(view2, insets).toWindowInsets();
            }
        }
        this.lastInsets = insets;
        InsetsState result = callback.onApplyWindowInsets(view2, insets);
        if (i2 >= 30) {
            return result.toWindowInsets();
        }
        // On older APIs, changed insets trigger requestApplyInsets for a fresh dispatch; the
        // equality check above stops this from repeating when the next pass brings the same
        // insets.
        view2.requestApplyInsets();
        return result.toWindowInsets();
    }
}
