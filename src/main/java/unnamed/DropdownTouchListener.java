/*
 * Starts the owner's delayed popup task 250 ms after a press that lands inside a showing popup's
 * width and height, and cancels that task when the finger lifts.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final DropdownPopup owner;

    public DropdownTouchListener(DropdownPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        DropdownPopup ownerRef = this.owner;
        PopupDelayedTask taskRef = ownerRef.delayedTask;
        Handler handler = ownerRef.handler;
        PopupWindow popup = ownerRef.popupWindow;
        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        if (action == MotionEvent.ACTION_DOWN && popup != null && popup.isShowing()
                && eventX >= 0 && eventX < popup.getWidth()
                && eventY >= 0 && eventY < popup.getHeight()) {
            handler.postDelayed(taskRef, 250L);
        } else if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(taskRef);
        }
        // Returning false leaves the touch unconsumed, so the view still receives it through its
        // normal handling.
        return false;
    }
}
