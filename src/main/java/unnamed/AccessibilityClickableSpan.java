/*
 * A clickable text span that forwards its click as an accessibility action. When clicked, it calls
 * performAction on the stored node-info object. The stored span id travels in a Bundle under
 * ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int originalClickableSpanId;
    public final AccessibilityNodeInfoCompat virtualViewDelegate;
    public final int entryId;

    public AccessibilityClickableSpan(int i, AccessibilityNodeInfoCompat nodeInfoWrapper, int i2) {
        this.originalClickableSpanId = i;
        this.virtualViewDelegate = nodeInfoWrapper;
        this.entryId = i2;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.originalClickableSpanId);
        // entryId is passed as the action id, so the node-info object decides what the click does.
        // The span itself does nothing else on click.
        this.virtualViewDelegate.performAction(this.entryId, bundle);
    }
}
