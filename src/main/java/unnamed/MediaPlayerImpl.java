/*
 * Holds a player's setup state taken from a builder: context, handler provider, timer, clock and
 * timeout. It also builds an event dispatcher from the builder's event source, clock and timer,
 * plus an empty listener set. Counters, the last index and the last timestamp start at their
 * initial values; all of this happens in the constructor.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MediaPlayerImpl {
    public static final PlayerDefaults DEFAULTS;

    static {
        DEFAULTS = new PlayerDefaults(0);
    }

    public final Context context;
    public FlagBuffer eventFlags;
    public LoadControlConfig loadControl;
    public final HandlerProvider handler;
    public int activeCount;
    public final SparseArray sparseValues;
    public final boolean secure;
    public final PlaybackTimer timer;
    public final long timeout;
    public final PlaybackClock clock;
    public final PlaybackEventDispatcher dispatcher;
    public final CopyOnWriteArraySet listeners;
    public int pendingCount;
    public Pair pendingPair;
    public int lastIndex;
    public long lastTimestamp;

    public MediaPlayerImpl(MediaPlayerBuilder media) {
        this.context = media.context;
        this.eventFlags = new FlagBuffer(8, (byte) 0);
        HandlerProvider handler = media.handler;
        // Throws a NullPointerException if the builder has no handler.
        handler.getClass();
        this.handler = handler;
        this.sparseValues = new SparseArray();
        SequenceCursor emptyCursor = SequenceBase.EMPTY_CURSOR;
        ArraySequence emptySequence = ArraySequence.EMPTY;
        this.secure = media.secure;
        this.timer = media.timer;
        long timeout = media.timeout;
        // -9223372036854775807 is kept unchanged; any other timeout is stored negated, so 5000
        // becomes -5000.
        this.timeout = timeout != -9223372036854775807L ? -timeout : -9223372036854775807L;
        this.clock = media.clock;
        this.dispatcher = new PlaybackEventDispatcher(media.eventSource, clock, timer);
        this.listeners = new CopyOnWriteArraySet();
        TrackFormatBuilder builder = new TrackFormatBuilder();
        new TrackFormat(builder);
        // lastTimestamp starts at the same value the timeout code keeps unchanged, and lastIndex
        // starts at -1 before any event.
        this.lastTimestamp = -9223372036854775807L;
        this.lastIndex = -1;
        this.activeCount = 0;
    }
}
