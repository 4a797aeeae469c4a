/*
 * One callback class whose kind picks the job for an AndroidViewHost. Kind 0 stores the argument
 * as the host's update callback, and kind 1 detaches the host from its compose owner. Any other
 * kind dispatches a MotionEvent to the host and returns whether it was handled.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewActionHandler implements Function1 {
    public final int kind;
    public final AndroidViewHost view;

    public ViewActionHandler(AndroidViewHost host, int kind) {
        this.kind = kind;
        this.view = host;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean dispatchGenericMotionEvent;
        int kind = this.kind;
        AndroidViewHost host = this.view;
        switch (kind) {
            case 0:
                host.updateCallback = (Function1) obj;
                return Unit.INSTANCE;
            case 1:
                // An owner that is not an AndroidComposeView skips the unlinking, but the host's
                // children are removed either way.
                AndroidComposeView androidComposeView = ((ComposeOwner) obj) instanceof AndroidComposeView ? (AndroidComposeView) obj : null;
                if (androidComposeView != null) {
                    androidComposeView.getAndroidViewsHandler$ui().removeViewInLayout(host);
                    HashMap<LayoutNode, ActionSource> layoutNodeToHolder = androidComposeView.getAndroidViewsHandler$ui().getLayoutNodeToHolder();
                    // Removing the host from the holder-to-node map returns its layout node, which
                    // is then removed as a key from the node-to-holder map, so both directions are
                    // cleared together.
                    Object remove = androidComposeView.getAndroidViewsHandler$ui().getHolderToLayoutNode().remove(host);
                    FavoritesHolder.castToMutableMap(layoutNodeToHolder).remove(remove);
                    // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                    host.setImportantForAccessibility(0);
                }
                host.removeAllViewsInLayout();
                return Unit.INSTANCE;
            default:
                MotionEvent motionEvent = (MotionEvent) obj;
                // Pointer actions go through touch dispatch, everything else through generic motion dispatch
                switch (motionEvent.getActionMasked()) {
                    // Actions 0 to 6 are DOWN, UP, MOVE, CANCEL, OUTSIDE, POINTER_DOWN and
                    // POINTER_UP; hover and scroll actions, such as 7 or 8, fall to the default.
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        dispatchGenericMotionEvent = host.dispatchTouchEvent(motionEvent);
                        break;
                    default:
                        dispatchGenericMotionEvent = host.dispatchGenericMotionEvent(motionEvent);
                        break;
                }
                return Boolean.valueOf(dispatchGenericMotionEvent);
        }
    }
}
