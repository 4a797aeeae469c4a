/*
 * Seek map for a stream read at a constant bitrate, where byte counts convert to microseconds as
 * bytes * 8,000,000 / bitrate. The constructor derives data length and duration from endPosition
 * and dataStart, using -1 for an unknown end and -9223372036854775807 for an unknown duration.
 * getSeekPoints aligns positions to blockSize and, at or past a known pendingDurationUs, jumps to
 * the last block.
 */
package unnamed;

public final class ProgressiveSeekMap implements TimeSource2, SeekMap {
    public final long endPosition;
    public final long dataStart;
    public final int blockSize;
    public final int bitrate;
    public final boolean isCbr;
    public final boolean hasRange;
    public final long dataLength;
    public final long durationUs;
    public final long pendingDurationUs;
    public final long lastPosition;

    public ProgressiveSeekMap(long endPosition, long dataStart, int bitrate, int blockSize, boolean isCbr, boolean hasRange, long pendingDurationUs) {
        this.endPosition = endPosition;
        this.dataStart = dataStart;
        // A block size of -1 becomes 1, so alignment then works byte by byte.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.isCbr = isCbr;
        this.hasRange = hasRange;
        if (endPosition == -1) {
            this.dataLength = -1L;
            this.durationUs = -9223372036854775807L;
        } else {
            this.dataLength = endPosition - dataStart;
            // Example: dataStart 100, endPosition 1,100 and bitrate 8,000 give 1,000 bytes and
            // 1,000 * 8,000,000 / 8,000 = 1,000,000 us.
            this.durationUs = (Math.max(0L, this.dataLength) * 8000000L) / bitrate;
        }
        this.pendingDurationUs = pendingDurationUs;
        this.lastPosition = endPosition == -1 ? -1L : endPosition;
    }

    @Override
    public final long getTimestamp() {
        return this.lastPosition;
    }

    @Override
    public final boolean isSeekable() {
        // Seekable when the length is known or the stream is marked CBR.
        return this.dataLength != -1 || this.isCbr;
    }

    @Override
    public final long adjustTimestamp(long hostTimeUs) {
        long relative = Math.max(0L, hostTimeUs - this.dataStart);
        return (relative * 8000000L) / this.bitrate;
    }

    @Override
    public final boolean supportsRange() {
        return this.hasRange;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // With a known end, a time at or past pendingDurationUs maps to the last block. With end
        // 1,100, block 10 and the rates above, that is byte 1,090 at pendingDurationUs minus
        // 10,000 us, floored at 0.
        if (this.pendingDurationUs != -9223372036854775807L && timeUs >= this.pendingDurationUs && this.lastPosition != -1) {
            long timeInSamples = this.lastPosition - this.blockSize;
            long timeInSamplesAligned = Math.max(this.dataStart, timeInSamples);
            long block = this.blockSize + this.dataStart;
            long blockDelta = Math.max(0L, block - this.dataStart);
            long blockDur = (blockDelta * 8000000L) / this.bitrate;
            long timeUsAligned = Math.max(0L, this.pendingDurationUs - blockDur);
            SeekPoint pt = new SeekPoint(timeUsAligned, timeInSamplesAligned);
            return new SeekPoints(pt, pt);
        }
        // An unknown length without CBR gives only the start of the data.
        if (this.dataLength == -1 && !this.isCbr) {
            SeekPoint start = new SeekPoint(0L, this.dataStart);
            return new SeekPoints(start, start);
        }
        // Example with the numbers above and block 10: 503,000 us gives 503 bytes, aligned down to
        // 500 and capped at dataLength minus one block, which is byte 600 at 500,000 us.
        long timeInSamples = ((long) this.bitrate * timeUs) / 8000000L;

        long timeInSamplesAligned = (timeInSamples / (long) this.blockSize) * (long) this.blockSize;
        if (this.dataLength != -1) {
            timeInSamplesAligned = Math.min(timeInSamplesAligned, this.dataLength - (long) this.blockSize);
        }
        timeInSamplesAligned = Math.max(timeInSamplesAligned, 0L);
        long timeInSamples2 = this.dataStart + timeInSamplesAligned;

        long relative2 = Math.max(0L, timeInSamples2 - this.dataStart);
        long timeUsAligned2 = (relative2 * 8000000L) / this.bitrate;
        SeekPoint seekPoint = new SeekPoint(timeUsAligned2, timeInSamples2);

        // When that point falls before the requested time and another block fits before the end,
        // the next block becomes the second point: byte 610 at 510,000 us in the example.
        if (this.dataLength != -1 && timeUsAligned2 < timeUs && timeInSamples2 + (long) this.blockSize < this.endPosition) {
            long timeInSamples3 = timeInSamples2 + (long) this.blockSize;
            long following = timeInSamples3 - this.dataStart;
            long timeUsAligned3 = Math.max(0L, following);
            return new SeekPoints(seekPoint, new SeekPoint((timeUsAligned3 * 8000000L) / this.bitrate, timeInSamples2 + (long) this.blockSize));
        }

        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final int getPrecision() {
        return this.bitrate;
    }

    @Override
    public final long getDurationUs() {
        // A known pendingDurationUs takes precedence over the computed duration.
        return this.pendingDurationUs != -9223372036854775807L ? this.pendingDurationUs : this.durationUs;
    }
}
