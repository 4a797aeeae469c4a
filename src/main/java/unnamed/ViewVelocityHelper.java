/*
 * Sets a view's frame content velocity, and silently does nothing when the call fails with a
 * LinkageError.
 */
package unnamed;

import android.view.View;

public abstract class ViewVelocityHelper {
    public static void trySetFrameContentVelocity(View view, float value) {
        try {
            view.setFrameContentVelocity(value);
        } catch (LinkageError unused) {
            // Not available on this platform version.
        }
    }
}
