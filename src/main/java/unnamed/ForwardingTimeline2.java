/*
 * Base for timelines that wrap another MediaTimeline and delegate every query to it unchanged. The
 * count and index-navigation methods are final, so subclasses cannot change the number or order of
 * windows and periods. Subclasses can change what a window or period reports by overriding the
 * four non-final methods: getWindow, getPeriod, getIndexOfPeriod and getUidOfPeriod.
 */
package unnamed;

/**
 * A timeline that forwards all method calls to another timeline.
 */
public abstract class ForwardingTimeline2 extends MediaTimeline {

  /**
   * The wrapped timeline is set once and never null-checked, so a null argument fails with a
   * NullPointerException on the first delegated call.
   */
  public final MediaTimeline timeline;

  public ForwardingTimeline2(MediaTimeline timeline) {
    this.timeline = timeline;
  }

  @Override
  public final int getWindowCount() {
    return timeline.getWindowCount();
  }

  @Override
  public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    return timeline.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
  }

  @Override
  public final int getPreviousWindowIndex(
      int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
    return timeline.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
  }

  @Override
  public final int getLastWindowIndex(boolean shuffleModeEnabled) {
    return timeline.getLastWindowIndex(shuffleModeEnabled);
  }

  @Override
  public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
    return timeline.getFirstWindowIndex(shuffleModeEnabled);
  }

  /**
   * The wrapped timeline fills in the window that is passed in; an override can adjust it before
   * returning it.
   */
  @Override
  public TimelineWindow getWindow(
      int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
    return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
  }

  @Override
  public final int getPeriodCount() {
    return timeline.getPeriodCount();
  }

  /**
   * An override can change the period after the wrapped timeline fills it in, for example its ids
   * when setIds is true.
   */
  @Override
  public TimelinePeriod getPeriod(
      int periodIndex, TimelinePeriod period, boolean setIds) {
    return timeline.getPeriod(periodIndex, period, setIds);
  }

  @Override
  public int getIndexOfPeriod(Object uid) {
    return timeline.getIndexOfPeriod(uid);
  }

  @Override
  public Object getUidOfPeriod(int periodIndex) {
    return timeline.getUidOfPeriod(periodIndex);
  }
}
