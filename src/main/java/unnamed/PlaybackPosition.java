/*
 * Holds minimum, maximum, target and current positions, together with a state, a release flag, a
 * last update time and a buffer.
 */
package unnamed;

public final class PlaybackPosition {
    public static final PlaybackPosition UNSET;
    public final long      minPositionUs;
    public final long      maxPositionUs;
    public final long      targetPositionUs;
    public       long      currentPositionUs;
    public       int       state;
    public       boolean   released;
    public       long      lastUpdateTimeUs;
    public final DataBuffer buffer;

    static {
        long j = -9223372036854775807L;
        // UNSET uses one sentinel for all four positions and state 0. It is a single shared
        // instance, so writes to its mutable fields are seen by every user.
        UNSET = new PlaybackPosition(j, j, j, j, 0);
    }

    public PlaybackPosition(long minPositionUs, long maxPositionUs, long targetPositionUs, long currentPositionUs, int state) {
        this.minPositionUs = minPositionUs;
        this.maxPositionUs = maxPositionUs;
        this.targetPositionUs = targetPositionUs;
        this.currentPositionUs = currentPositionUs;
        this.state = state;
        this.buffer = new DataBuffer(8, (byte) 0);
        // lastUpdateTimeUs always starts at the same sentinel as UNSET's positions.
        this.lastUpdateTimeUs = -9223372036854775807L;
    }
}
