/*
 * Touch listener that lets a press on a view turn into a drag into a popup list. Before forwarding
 * starts, a down event posts two delayed runnables, and a move that leaves the view plus touch
 * slop asks the subclass's onForwardingStarted to begin. Once forwarding starts, the view gets a
 * synthetic cancel, and later events are translated into the popup list's coordinates and handed
 * to that list. The forwarding flag and active pointer id carry over between events, and detaching
 * from the window resets them.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PopupForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    public final View view;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * Reused for the screen positions of both this view and the list on each forwarded event.
     */
    public final int[] tmpLocation = new int[2];

    public int activePointerId;
    public boolean forwarding;
    /**
     * Both runnables are created lazily on the first down event and reused for later gestures.
     */
    public TouchInterceptRunnable tapRunnable;
    public TouchInterceptRunnable longPressRunnable;

    public abstract ShowablePopup getPopup();
    public abstract boolean onForwardingStarted();

    public PopupForwardingListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        // The detach callback cancels pending work and resets the forwarding state.
        view.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the system long-press and tap timeouts: with 500 ms and 100 ms this is 300
        // ms.
        longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        forwarding = false;
        activePointerId = -1;
        TouchInterceptRunnable touchInterceptRunnable = longPressRunnable;
        if (touchInterceptRunnable != null) {
            view.removeCallbacks(touchInterceptRunnable);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean forwarding = this.forwarding;
        View view = this.view;
        boolean onTouchForwarded = false;
        if (forwarding) {
            ShowablePopup popup = getPopup();
            boolean converted = false;
            if (popup != null && popup.isShowing()) {
                PopupListView listView = popup.getListView();
                if (listView != null && listView.isShown()) {
                    // Translate the event from this view's coordinates into the popup list's coordinates
                    MotionEvent motionEventObtainNoHistory = MotionEvent.obtainNoHistory(event);
                    // Conversion goes through screen positions: add this view's screen location,
                    // then subtract the list's. With the view at (100, 200), the list at (50, 400)
                    // and a touch at (10, 10), the list sees (60, -190).
                    int[] iArr = this.tmpLocation;
                    view.getLocationOnScreen(iArr);
                    int i2 = iArr[0];
                    int i3 = iArr[1];
                    motionEventObtainNoHistory.offsetLocation(i2, i3);
                    listView.getLocationOnScreen(iArr);
                    motionEventObtainNoHistory.offsetLocation(-iArr[0], -iArr[1]);
                    boolean handled = listView.onForwardedEvent(motionEventObtainNoHistory, this.activePointerId);
                    // The copy came from obtainNoHistory, so it is recycled here, while the
                    // original event stays with the caller.
                    motionEventObtainNoHistory.recycle();
                    int actionMasked = event.getActionMasked();
                    // Actions 1 and 3 are up and cancel, so forwarding continues only while the
                    // list consumed the event and the gesture is still going.
                    converted = handled && actionMasked != 1 && actionMasked != 3;
                }
            }
            // When forwarding stops, dismissPopup runs. In this class it returns true, so the
            // result is false unless a subclass overrides it to return false.
            onTouchForwarded = converted || !dismissPopup();
        } else {
            if (view.isEnabled()) {
                switch (event.getActionMasked()) {
                    case 0:
                        // The first pointer's id is kept so that later moves track the same finger
                        // even when more pointers are down.
                        this.activePointerId = event.getPointerId(0);
                        TouchInterceptRunnable touchInterceptRunnable = this.longPressRunnable;
                        if (touchInterceptRunnable == null) {
                            touchInterceptRunnable = new TouchInterceptRunnable(this, 0);
                            this.longPressRunnable = touchInterceptRunnable;
                        }
                        // The runnable stored in longPressRunnable (variant 0) is posted after the
                        // tap timeout, and the one stored in tapRunnable (variant 1) after the
                        // midpoint timeout computed in the constructor.
                        view.postDelayed(touchInterceptRunnable, this.tapTimeout);
                        TouchInterceptRunnable touchInterceptRunnable2 = this.tapRunnable;
                        if (touchInterceptRunnable2 == null) {
                            touchInterceptRunnable2 = new TouchInterceptRunnable(this, 1);
                            this.tapRunnable = touchInterceptRunnable2;
                        }
                        view.postDelayed(touchInterceptRunnable2, this.longPressTimeout);
                        break;
                    // Up or cancel ends the gesture, so both pending runnables are removed.
                    case 1:
                    case 3:
                        clearCallbacks();
                        break;
                    case 2:
                        int iFindPointerIndex = event.findPointerIndex(this.activePointerId);
                        // findPointerIndex returns -1 when the tracked pointer is absent from this
                        // event, and the move is then ignored.
                        if (iFindPointerIndex >= 0) {
                            float x = event.getX(iFindPointerIndex);
                            float y = event.getY(iFindPointerIndex);
                            float f = this.touchSlop;
                            // Pointer left the view (plus touch slop)
                            if (!(x >= (-f)) || !(y >= (-f)) || !(x < (view.getRight() - view.getLeft()) + f) || !(y < (view.getBottom() - view.getTop()) + f)) {
                                clearCallbacks();
                                // Stops ancestors, such as scrolling containers, from intercepting
                                // the rest of the gesture.
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                if (onForwardingStarted()) {
                                    onTouchForwarded = true;
                                }
                            }
                        }
                        break;
                }
            }
            if (onTouchForwarded) {
                long now = SystemClock.uptimeMillis();
                // A synthetic cancel (action 3) is sent to the view so that its own press handling
                // ends once the gesture belongs to the popup.
                MotionEvent motionEventObtain = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                view.onTouchEvent(motionEventObtain);
                motionEventObtain.recycle();
            }
        }
        // The result is true if forwarding is on now or was on when this event arrived, so the
        // event that ends forwarding is still consumed.
        this.forwarding = onTouchForwarded;
        return onTouchForwarded || forwarding;
    }

    /**
     * Overridable hook: the base version dismisses a showing popup and always returns true.
     */
    public boolean dismissPopup() {
        ShowablePopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    public final void clearCallbacks() {
        TouchInterceptRunnable touchInterceptRunnable = this.tapRunnable;
        View view = this.view;
        if (touchInterceptRunnable != null) {
            view.removeCallbacks(touchInterceptRunnable);
        }
        TouchInterceptRunnable touchInterceptRunnable2 = this.longPressRunnable;
        if (touchInterceptRunnable2 != null) {
            view.removeCallbacks(touchInterceptRunnable2);
        }
    }
}
