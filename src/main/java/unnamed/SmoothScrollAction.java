/*
 * Holds a pending RecyclerView scroll request and applies it once through runIfNecessary. The
 * request is either a jump to targetPosition or a smooth scroll by dx and dy over duration, with
 * an optional interpolator.
 */
package unnamed;

import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {

    public int dx;

    public int dy;

    public int duration;

    public int targetPosition;

    public BaseInterpolator interpolator;

    public boolean pending;

    public int updateCount;

    public final void runIfNecessary(RecyclerView recyclerView) {
        int position = this.targetPosition;
        // A non-negative targetPosition takes priority. It is reset to -1 so the jump happens only
        // once, and pending is cleared so no smooth scroll also runs.
        if (position >= 0) {
            this.targetPosition = -1;
            recyclerView.P(position);
            this.pending = false;
            return;
        }
        if (this.pending) {
            // Two checks: an interpolator requires a positive duration, and a duration below 1 is
            // rejected even without one. On either failure pending stays set and no scroll starts.
            if (this.interpolator != null && this.duration < 1) {
                Logger2.throwIllegalState(
                        "If you provide an interpolator, you must set a positive duration");
                return;
            }
            int duration = this.duration;
            if (duration < 1) {
                Logger2.throwIllegalState(
                        "Scroll duration must be a positive number");
                return;
            }
            recyclerView.r0
                    .c(this.dx, this.dy, duration, this.interpolator);
            // Counts consecutive calls that find a scroll pending. From the 11th call on, an error
            // is logged, but the scroll still runs.
            int count = this.updateCount + 1;
            this.updateCount = count;
            if (count > 10) {
                Log.e("RecyclerView",
                        "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
            }
            this.pending = false;
            return;
        }
        // A call with nothing pending resets the streak, so only back-to-back updates count toward
        // the warning.
        this.updateCount = 0;
    }
}
