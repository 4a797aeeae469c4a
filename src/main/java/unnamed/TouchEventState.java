/*
 * Snapshots one pointer event: from the batch of pointer items and the optional platform
 * MotionEvent carried by the session event, it records the classification, button state, meta
 * state and a numeric gestureKind. When a MotionEvent is present, gestureKind comes from its
 * masked action, refined on API 34 and up by classification. Otherwise it is inferred from whether
 * any item was pressed or released. currentEvent is called again for each field instead of being
 * cached.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

public final class TouchEventState {
    /**
     * Holds the MotionEvent classification on API 29 and up; 0 below that or when there is no
     * event.
     */
    public final int actionButtons;
    public final List items;
    public final int buttonState;
    public final SessionEvent eventSource;
    /**
     * The only field left non-final; the constructor assigns it once at the end.
     */
    public int gestureKind;
    public final int metaState;

    public TouchEventState(List list, SessionEvent sessionEvent) {
        int iV;
        MotionEvent classifiedEvent;
        this.items = list;
        this.eventSource = sessionEvent;
        int sdkInt = Build.VERSION.SDK_INT;
        // MotionEvent classification exists only from API 29, so older devices store 0.
        if (sdkInt < 29 || (classifiedEvent = currentEvent()) == null) {
            iV = 0;
        } else {
            iV = ApiHelper.getClassification(classifiedEvent);
        }
        this.actionButtons = iV;
        MotionEvent event = currentEvent();
        this.buttonState = event != null ? event.getButtonState() : 0;
        MotionEvent event2 = currentEvent();
        this.metaState = event2 != null ? event2.getMetaState() : 0;
        MotionEvent event3 = currentEvent();
        int kind = 0;
        if (event3 != null) {
            // Classification 3 and 5 mark two-finger swipes and pinches on API 34+
            boolean twoFingerSwipe = sdkInt >= 34 && ApiHelper.getClassification(event3) == 3;
            boolean pinch = sdkInt >= 34 && ApiHelper.getClassification(event3) == 5;
            // Masked actions are the platform constants: 0 down, 1 up, 2 move, 5 pointer down, 6
            // pointer up, 7 hover move, 8 scroll, 9 hover enter, 10 hover exit. Any other action
            // leaves kind 0. E.g. a move event classified as a pinch on API 34 gives 8, and on API
            // 33 gives 3.
            switch (event3.getActionMasked()) {
                case 0:
                    kind = twoFingerSwipe ? 10 : 1;
                    break;
                case 1:
                    kind = twoFingerSwipe ? 12 : 2;
                    break;
                case 2:
                case 7:
                    kind = twoFingerSwipe ? 11 : (pinch ? 8 : 3);
                    break;
                case 5:
                    kind = twoFingerSwipe ? 10 : (pinch ? 7 : 1);
                    break;
                case 6:
                    kind = twoFingerSwipe ? 12 : (pinch ? 9 : 2);
                    break;
                case 8:
                    kind = 6;
                    break;
                case 9:
                    kind = 4;
                    break;
                case 10:
                    kind = 5;
                    break;
                default:
                    break;
            }
        } else {
            // Without a motion event the kind follows the first pressed or released item
            kind = 3;
            // Release is checked before press for each item, and the first item that matches
            // decides. An empty list, or one where no item changed, keeps 3. E.g. items [moved,
            // released] give 2.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                PointerInputItem item = (PointerInputItem) list.get(i);
                if (PointerInputUtils.isReleased(item)) {
                    kind = 2;
                    break;
                }
                if (PointerInputUtils.isPressed(item)) {
                    kind = 1;
                    break;
                }
            }
        }
        this.gestureKind = kind;
    }

    /**
     * Returns the MotionEvent stored in the session event's payload, which is cast to
     * VelocityPair, or null when there is no session event.
     */
    public final MotionEvent currentEvent() {
        SessionEvent sessionEvent = this.eventSource;
        if (sessionEvent != null) {
            return (MotionEvent) ((VelocityPair) sessionEvent.payload).motionEvent;
        }
        return null;
    }
}
