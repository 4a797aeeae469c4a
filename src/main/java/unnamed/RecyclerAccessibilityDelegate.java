/*
 * Gives a RecyclerView accessibility support by forwarding event setup, node info and actions to
 * its layout manager. Each callback runs the base class behaviour first. It then forwards only
 * when recyclerView.N() returns false and a layout manager is attached. The constructor also
 * creates itemDelegate with a back reference to this delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerView recyclerView;
    public final RecyclerItemDelegate itemDelegate;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new RecyclerItemDelegate(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Only events from a RecyclerView are forwarded, but the N() check is made on the stored
        // recyclerView, not on the view passed in.
        if ((view instanceof RecyclerView) && !this.recyclerView.N()) {
            RecyclerView target = (RecyclerView) view;
            if (target.getLayoutManager() != null) {
                target.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.N() && recyclerView.getLayoutManager() != null) {
            RecyclerLayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView owner = layoutManager.recyclerView;
            // The layout manager receives its owning RecyclerView's q and u0 fields together with
            // the node info being filled.
            layoutManager.onInitializeAccessibilityNodeInfo(owner.q, owner.u0, info);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        // The base class gets the first chance at the action; the layout manager sees only actions
        // the base did not handle.
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.N() || recyclerView.getLayoutManager() == null) {
            // Returning false reports the action as not handled.
            return false;
        }
        return recyclerView.getLayoutManager().performAccessibilityAction(action, bundle);
    }
}
