/*
 * Reads the current window bounds from the platform WindowManager. getMaximumWindowBounds returns
 * an activity's current window metrics bounds. create pairs a context's current bounds with its
 * display density in a WindowBoundsInfo. The class holds no state, so INSTANCE and COMPAT_INSTANCE
 * behave identically.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowBoundsComputer implements WindowBoundsSource, ContextBoundFactory {
    public static final WindowBoundsComputer INSTANCE = new WindowBoundsComputer();
    public static final WindowBoundsComputer COMPAT_INSTANCE = new WindowBoundsComputer();

    @Override // unnamed.WindowBoundsSource
    public Rect getMaximumWindowBounds(Activity activity) {
        Rect bounds = activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
        // Throws NullPointerException if the platform returned null bounds, the same guard that
        // requireNonNull gives in create.
        bounds.getClass();
        return bounds;
    }

    @Override // unnamed.ContextBoundFactory
    public WindowBoundsInfo create(Context context, DisplayConfiguration configuration) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        float density = context.getResources().getDisplayMetrics().density;
        return new WindowBoundsInfo(Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()), density);
    }
}
