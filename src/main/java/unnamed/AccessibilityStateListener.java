/*
 * Adapts Android accessibility state changes to a Rive AccessibilityEnabledListener, passing the
 * stored listener and each new enabled flag to AndroidAccessibilityStateProvider.a.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import app.rive.semantics.AccessibilityEnabledListener;
import app.rive.semantics.AndroidAccessibilityStateProvider;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AccessibilityEnabledListener listener;

    public AccessibilityStateListener(AccessibilityEnabledListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean accessibilityEnabled) {
        // Called on every state change, not only on the first one, so the listener sees each later
        // toggle.
        AndroidAccessibilityStateProvider.a(this.listener, accessibilityEnabled);
    }
}
