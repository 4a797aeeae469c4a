/*
 * Shared instance whose a passes a view's mode, then its enabled flag, to k3.
 */
package unnamed;

import android.view.View;

public final class ob {
    public static final ob a = new ob();

    public final void a(View view, int mode, boolean enabled) {
        k3.m(view, mode);
        k3.n(view, enabled);
    }
}
