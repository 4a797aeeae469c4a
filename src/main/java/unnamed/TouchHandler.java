/*
 * Callbacks for enabled-state changes, event-consumption queries and touch events.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchHandler {
    void onEnabledChanged(boolean enabled);
    boolean consumeEvent(MotionEvent event);
    void onTouch(MotionEvent event);
}
