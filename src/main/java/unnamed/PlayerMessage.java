/*
 * A message bound for a player's playback thread. sendSafely marks it delivered and posts it as
 * message 14 through the player's handler. If the player is released or its playback thread has
 * died, it logs a warning instead and wakes any threads waiting on this object.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public final PlayerInternal player;
    public final MessageTarget target;
    public final Looper looper;
    public Object payload;
    public int pendingCount;
    public boolean delivered;

    public PlayerMessage(PlayerInternal player, MessageTarget target, MediaTimeline timeline, int index, Looper looper) {
        this.player = player;
        this.target = target;
        this.looper = looper;
    }

    public final void notifyWaiters(boolean processed) {
        synchronized (this) {
            this.notifyAll();
        }
    }

    public final void sendSafely() {
        // A second send fails this state check, because delivered is set straight after it.
        SyncApi.checkState(!this.delivered);
        this.delivered = true;
        PlayerInternal internal = this.player;
        if (!internal.released && internal.playbackLooper.getThread().isAlive()) {
            // Message 14 hands this message over to the playback thread.
            internal.handler.obtain(14, this).send();
        } else {
            TypeChecker.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            this.notifyWaiters(false);
        }
    }
}
