/*
 * Detects stalled playback. While the player is active, each update call compares the current
 * period key, window index, period index and position with the last recorded snapshot. If all are
 * equal and at least intervalMs has passed since the snapshot, it posts a PlaybackError to the
 * controller's handler. Otherwise it records a new snapshot and reschedules message 2 after
 * intervalMs. When the player is inactive, it removes the pending message and clears started.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;
import android.os.SystemClock;

import java.util.Objects;

public final class ProgressUpdater {
   /**
    * False until the first snapshot, so the first active call always records one instead of
    * comparing.
    */
   public boolean started;
   public Object lastValue;
   public int lastWindowIndex;
   public int lastPeriodIndex;
   public long lastPosition;
   public long lastTimeMs;
   public final NodeChain host;
   public final int intervalMs;

   public ProgressUpdater(NodeChain host, int intervalMs) {
      this.host = host;
      this.intervalMs = intervalMs;
   }

   public final void update() {
      PlayerState player = (PlayerState)this.host.player;
      MessageHandler handler = (MessageHandler)this.host.handler;
      if (player.isActive()) {
         MediaTimeline timeline = player.getTimeline();
         // Key is null for an empty timeline.
         Object key = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentIndex());
         int windowIndex = player.getWindowIndex();
         int periodIndex = player.getPeriodIndex();
         long position = player.getPosition();
         if (key != null && windowIndex == -1) {
            MediaPeriod period = (MediaPeriod)this.host.period;
            long startPositionMs = timeline.getPeriodByUid(key, period).positionInWindowUs;
            // When the window index is -1, the period's start within its window (microseconds,
            // converted to ms) is subtracted from the position.
            position -= TimeUtil.usToMs(startPositionMs);
         }
         ((ClockSource)this.host.clock).getClass();
         long currentTime = SystemClock.elapsedRealtime();
         // True only when nothing has moved since the snapshot.
         boolean indicesChanged = this.started && Objects.equals(key, this.lastValue)
                 && windowIndex == this.lastWindowIndex && periodIndex == this.lastPeriodIndex
                 && position == this.lastPosition;
         if (indicesChanged) {
            long playedUs = currentTime - this.lastTimeMs;
            // For example, with intervalMs 4000, a snapshot at 10000 ms and a call at 14500 ms,
            // 4500 >= 4000 posts the error. lastTimeMs is not reset, so each further unchanged
            // call posts again.
            if (playedUs >= this.intervalMs) {
               PlaybackController owner = (PlaybackController)this.host.controller;
               owner.playbackHandler.post(new PlaybackError(2, new StuckPlayerError(2, this.intervalMs), 1003));
            }
         } else {
            this.started = true;
            this.lastTimeMs = currentTime;
            this.lastValue = key;
            this.lastWindowIndex = windowIndex;
            this.lastPeriodIndex = periodIndex;
            this.lastPosition = position;
            // Any earlier pending message 2 is removed before the new one is scheduled intervalMs
            // ahead.
            handler.removeMessages(2);
            handler.handler.sendEmptyMessageDelayed(2, (long)this.intervalMs);
         }
      } else {
         if (this.started) {
            handler.removeMessages(2);
         }

         this.started = false;
      }
   }
}
