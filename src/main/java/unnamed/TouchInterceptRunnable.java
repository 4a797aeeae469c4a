/*
 * Posted by a PopupForwardingListener in one of two modes. Mode 0 only asks the view's parent, if
 * there is one, to stop intercepting touches. Any other mode clears the listener's pending
 * callbacks and, if forwarding can begin, takes the gesture from the parent. It then cancels the
 * view's own touch handling and marks the listener as forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchInterceptRunnable implements Runnable {
    public final PopupForwardingListener host;
    public final int mode;

    public TouchInterceptRunnable(PopupForwardingListener popupForwardingListener, int mode) {
        this.mode = mode;
        this.host = popupForwardingListener;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        PopupForwardingListener popupForwardingListener = this.host;
        switch (mode) {
            case 0:
                ViewParent parent = popupForwardingListener.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return;
            default:
                popupForwardingListener.clearCallbacks();
                View view = popupForwardingListener.view;
                // Because of short-circuiting, onForwardingStarted is called only for a view that
                // is enabled and not long-clickable; if it returns false, nothing else changes.
                if (!view.isEnabled() || view.isLongClickable() || !popupForwardingListener.onForwardingStarted()) {
                    return;
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                long uptimeMillis = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL: cancel the view's own touch handling once forwarding starts.
                MotionEvent motionEventObtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view.onTouchEvent(motionEventObtain);
                // The event comes from MotionEvent.obtain, so it is recycled once onTouchEvent has
                // used it.
                motionEventObtain.recycle();
                // Set last, after the view has received the cancel event.
                popupForwardingListener.forwarding = true;
                return;
        }
    }
}
