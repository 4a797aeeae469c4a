/*
 * Immutable scroll delta holding a long value handled by VelocityVector helpers, a timestamp in
 * milliseconds and an immediate-apply flag. accumulate merges two deltas into a new one.
 */
package unnamed;

public final class MouseWheelScrollDelta {
    public final long value;
    public final long timeMillis;
    public final boolean shouldApplyImmediately;

    public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
        super();
        this.value = value;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    public final MouseWheelScrollDelta accumulate(MouseWheelScrollDelta other) {
        // Adds the values with VelocityVector.plus and keeps the later timestamp, so times 100 and
        // 120 give 120; the flag comes from this delta and other's flag is dropped.
        return new MouseWheelScrollDelta(VelocityVector.plus(this.value, other.value), Math.max(this.timeMillis, other.timeMillis), this.shouldApplyImmediately);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof MouseWheelScrollDelta)) {
            return false;
        }
        // The value is compared with VelocityVector.equalsValue, then time and flag exactly; all
        // three must match.
        return VelocityVector.equalsValue(this.value, ((MouseWheelScrollDelta)o).value) ? this.timeMillis == ((MouseWheelScrollDelta)o).timeMillis && this.shouldApplyImmediately == ((MouseWheelScrollDelta)o).shouldApplyImmediately : false;
    }

    @Override
    public int hashCode() {
        int valueHash = Long.hashCode(this.value);
        // Mixes value and time through HashUtils.combineHash and adds the flag's hash, covering
        // the same three fields that equals compares.
        return Boolean.hashCode(this.shouldApplyImmediately) + HashUtils.combineHash(valueHash * 0x1F, this.timeMillis, 0x1F);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MouseWheelScrollDelta(value=");
        builder.append((Object) VelocityVector.toStringValue(this.value));
        builder.append(", timeMillis=");
        builder.append(this.timeMillis);
        builder.append(", shouldApplyImmediately=");
        return PathBuilder.finishToString(builder, this.shouldApplyImmediately, ')');
    }
}
