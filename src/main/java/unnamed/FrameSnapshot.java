/*
 * Immutable value record pairing a start frame (time, point, index, value) with an end frame, plus
 * a duration and a delay, with equality and hashing over all ten fields.
 */
package unnamed;

import java.util.Objects;

public final class FrameSnapshot {
    public final long duration;
    public final FramePoint fromPoint;
    public final FrameValue fromValue;
    public final long fromTime;
    public final FramePoint toPoint;
    public final FrameValue toValue;
    public final long toTime;
    public final int fromIndex;
    public final int toIndex;
    public final long delay;

    /**
     * Parameters come in per-end groups of time, point, index and value, which differs from the
     * field declaration order, so callers must pass them in this order.
     */
    public FrameSnapshot(long fromTime, FramePoint fromPoint, int fromIndex, FrameValue fromValue, long toTime, FramePoint toPoint, int toIndex, FrameValue toValue, long duration, long delay) {
        this.fromTime = fromTime;
        this.fromPoint = fromPoint;
        this.fromIndex = fromIndex;
        this.fromValue = fromValue;
        this.toTime = toTime;
        this.toPoint = toPoint;
        this.toIndex = toIndex;
        this.toValue = toValue;
        this.duration = duration;
        this.delay = delay;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && FrameSnapshot.class == other.getClass()) {
            FrameSnapshot otherSnapshot = (FrameSnapshot) other;
            // Cheap primitive comparisons run first for an early exit. fromPoint is dereferenced
            // directly and so must not be null, while the other three object fields go through
            // Objects.equals, which accepts null on either side.
            return this.fromTime == otherSnapshot.fromTime
                    && this.fromIndex == otherSnapshot.fromIndex
                    && this.toTime == otherSnapshot.toTime
                    && this.toIndex == otherSnapshot.toIndex
                    && this.duration == otherSnapshot.duration
                    && this.delay == otherSnapshot.delay
                    && this.fromPoint.equals(otherSnapshot.fromPoint)
                    && Objects.equals(this.fromValue, otherSnapshot.fromValue)
                    && Objects.equals(this.toPoint, otherSnapshot.toPoint)
                    && Objects.equals(this.toValue, otherSnapshot.toValue);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is boxed in constructor order and passed to Objects.hash. Because hashCode
        // uses the same ten fields as equals, equal snapshots always hash alike. Null object
        // fields are allowed here.
        Object[] objects = new Object[10];
        objects[0] = this.fromTime;
        objects[1] = this.fromPoint;
        objects[2] = this.fromIndex;
        objects[3] = this.fromValue;
        objects[4] = this.toTime;
        objects[5] = this.toPoint;
        objects[6] = this.toIndex;
        objects[7] = this.toValue;
        objects[8] = this.duration;
        objects[9] = this.delay;
        return Objects.hash(objects);
    }
}
