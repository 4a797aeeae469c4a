/*
 * Builds seek points for one stream from parallel arrays of byte positions and frame indices, plus
 * a chunk identifier derived from the stream number. The constructor fixes the identifiers, the
 * total duration in microseconds and a starting capacity of 512 entries. getSeekPoints turns a
 * time into a frame index and brackets it between stored entries, and getEntryPosition turns one
 * entry back into a time and position pair.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekIndex {
    public final TrackFormat format;
    public final boolean enabled;
    public final int chunkId;
    public final BitWriter output;
    public final int altChunkId;
    public final long durationUs;
    public long firstEntryPosition;
    public long[] positions;
    public int[] frameIndices;
    public int frameCount;
    public int pendingSize;
    public int pendingBytes;
    public int pendingIndex;
    public int pendingCount;
    public int entryCount;

    public SeekIndex(int i, TrackFormat trackFormat, BitWriter bitWriter, boolean z) {
        int timescale = trackFormat.timescale;
        this.format = trackFormat;
        this.enabled = z;
        int channelCount = trackFormat.getChannelCount();
        // Only mono or stereo formats are accepted; any other channel count fails checkState.
        Checks.checkState(channelCount == 1 || channelCount == 2);
        int prefix = channelCount == 2 ? 1667497984 : 1651965952;
        int tens = i / 10;
        // the stream number as two ASCII digits in the low two bytes
        int digits = (i % 10 + 48) << 8 | (tens + 48);
        // For stream 12, digits is (50 << 8) | 49 = 12849, which is ORed into the
        // channel-dependent prefix.
        this.chunkId = prefix | digits;
        long rate = trackFormat.rate * 1000000L;
        long base = trackFormat.base;
        String label = Constants.label;
        this.durationUs = Constants.multiplyDivide(timescale, rate, base, RoundingMode.DOWN);
        this.output = bitWriter;
        // Only stereo streams get a second identifier; mono uses -1.
        this.altChunkId = channelCount == 2 ? digits | 0x62640000 : -1;
        this.firstEntryPosition = -1L;
        this.positions = new long[512];
        this.frameIndices = new int[512];
        this.frameCount = timescale;
    }

    public final SeekPoints getSeekPoints(long j) {
        // With no entries, both seek points are time 0 at firstEntryPosition, which stays -1 until
        // something sets it.
        if (this.entryCount == 0) {
            SeekPoint start = new SeekPoint(0L, this.firstEntryPosition);
            return new SeekPoints(start, start);
        }
        // Time is divided by the whole-microsecond per-frame duration durationUs / frameCount.
        // With durationUs 10,000,000 and frameCount 250, each frame is 40,000 us, so j = 1,000,000
        // maps to frame 25.
        int i = (int) (j / (this.durationUs / this.frameCount));
        int i2 = Constants.findIndex(this.frameIndices, i, true, true);
        if (this.frameIndices[i2] == i) {
            SeekPoint exact = getEntryPosition(i2);
            return new SeekPoints(exact, exact);
        }
        SeekPoint entryPosition = getEntryPosition(i2);
        int i3 = i2 + 1;
        return i3 < this.positions.length ? new SeekPoints(entryPosition, getEntryPosition(i3)) : new SeekPoints(entryPosition, entryPosition);
    }

    public final SeekPoint getEntryPosition(int i) {
        return new SeekPoint((this.durationUs / this.frameCount) * this.frameIndices[i], this.positions[i]);
    }
}
