/*
 * Runs one queued piece of work chosen by tag, with three untyped slots whose meaning depends on
 * that tag. Tag 0 drops the gesture detector's entry from the activity's pendingCallbacks and then
 * invokes the stored function. Tag 1 drops the details view's entry and then passes that view to
 * its current panel's onManagerChanged.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * A callback MainActivity keeps in pendingCallbacks until it runs: a map gesture's delayed
 * restore (0), the details sheet's posted update (1) (moved from TaskRunnable2 cases 0 and 1).
 */
public final class PendingCallbackTask implements Runnable {
    /**
     * Any tag other than 0 or 1 makes run do nothing.
     */
    public final int tag;
    public Object first;
    public Object second;
    public Object third;

    public PendingCallbackTask(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // The pendingCallbacks entry is removed before the work runs, in both cases.
        switch (this.tag) {
            case 0:
                ((BaseMapActivity) this.first).pendingCallbacks.remove((MapGesturesDetector) this.second);
                ((Function0) this.third).invoke();
                return;
            case 1:
                ((MainActivity) this.first).pendingCallbacks.remove((SlidingDetailsView) this.second);
                SlidingDetailsView detailsView = (SlidingDetailsView) this.third;
                RecyclerPanel currentDetails = detailsView.getCurrentDetails();
                // When the sheet shows no details, only the removal happens.
                if (currentDetails != null) {
                    currentDetails.onManagerChanged(detailsView);
                }

                return;
            default:
                return;
        }
    }
}
