/*
 * Wraps a timeline so that every window it returns reports one fixed MediaEntry, while the wrapped
 * timeline still supplies all other window fields.
 */
package unnamed;

public final class MediaItemReplacingTimeline extends ForwardingTimeline2 {
    public final MediaEntry timeline2;

    public MediaItemReplacingTimeline(MediaTimeline timeline, MediaEntry mediaEntry) {
        super(timeline);
        this.timeline2 = mediaEntry;
    }

    @Override // unnamed.ForwardingTimeline2
    public final TimelineWindow getWindow(int i, TimelineWindow window, long position) {
        // The wrapped timeline fills the window first, so the mediaEntry written next overrides
        // whatever it set.
        super.getWindow(i, window, position);
        MediaLocalConfig localConfig = (window.mediaEntry = this.timeline2).localConfig;
        return window;
    }
}
