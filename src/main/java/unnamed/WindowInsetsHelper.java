/*
 * Converts a view's root window insets into an InsetsState tied to the view's root.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static InsetsState getRootInsets(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        // Null when the view has no root insets, such as before it is attached to a window.
        if (rootWindowInsets == null) {
            return null;
        }
        InsetsState insetsState = InsetsState.fromWindowInsets(rootWindowInsets, null);
        ExtensionInterfaceCompat extensionInterfaceCompat = insetsState.impl;
        // The impl receives the insets themselves as root insets, then the root view's bounds and
        // reference, then reset(), in that order.
        extensionInterfaceCompat.setRootInsets(insetsState);
        View rootView = view.getRootView();
        extensionInterfaceCompat.copyRootViewBounds(rootView);
        extensionInterfaceCompat.setRootView(rootView);
        extensionInterfaceCompat.reset();
        return insetsState;
    }
}
