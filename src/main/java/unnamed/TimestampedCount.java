/*
 * Immutable pair of a long timestamp and an int sequence number.
 */
package unnamed;

public final class TimestampedCount {
    public final long timestamp;
    public final int sequence;

    public TimestampedCount(long timestamp2, int i) {
        this.timestamp = timestamp2;
        this.sequence = i;
    }
}
