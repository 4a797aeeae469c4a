/*
 * Wraps another timeline and marks each period and window it returns as a placeholder, leaving
 * every other value as the wrapped timeline filled it.
 */
package unnamed;

public final class PlaceholderTimeline extends ForwardingTimeline2 {
    public PlaceholderTimeline(BaseTimeline timeline) {
        super(timeline);
    }

    @Override
    public final TimelinePeriod getPeriod(int i, TimelinePeriod timelinePeriod, boolean z) {
        // The superclass fills the caller's object first, then the flag is set on that same
        // object, which is returned.
        super.getPeriod(i, timelinePeriod, z);
        timelinePeriod.placeholder = true;
        return timelinePeriod;
    }

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow timelineWindow, long j) {
        super.getWindow(i, timelineWindow, j);
        timelineWindow.isPlaceholder = true;
        return timelineWindow;
    }
}
