/*
 * Holds one period of a media timeline: id, uid, window index, duration, position in the window
 * and a placeholder flag, all set together by setFields. Every ad query reads the shared
 * AdSchedule.EMPTY instead of per-instance state, and getAdGroupTimeUs always returns 0. The
 * answers therefore depend only on the arguments, the stored duration and that schedule's group
 * entries. equals and hashCode cover all six fields together with the schedule.
 */
package unnamed;

import java.util.Objects;

public final class TimelinePeriod {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean placeholder;

    static {
        MenuItemFactory.create(0, 1, 2, 3, 4);
        Constants.keyFor(5);
        Constants.keyFor(6);
    }

    public TimelinePeriod() {
        AdSchedule state = AdSchedule.EMPTY;
    }

    public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
        AdGroupEntry adGroup = AdSchedule.EMPTY.getGroup(adGroupIndex);
        // When the group's count is -1 this returns Long.MIN_VALUE + 1 without reading
        // durationsUs; otherwise adIndexInAdGroup must be a valid index into durationsUs.
        return adGroup.count == -1 ? -9223372036854775807L : adGroup.durationsUs[adIndexInAdGroup];
    }

    // ad group times are always 0 here, hence the comparisons against 0L
    public final int getAdGroupIndexForPositionUs(long positionUs) {
        AdSchedule timeline = AdSchedule.EMPTY;
        long duration = this.durationUs;
        int adGroupCount = timeline.groupCount;
        // A position of Long.MIN_VALUE, or one at or past a known duration, returns -1 without
        // scanning. With durationUs 10000000, position 10000000 gives -1.
        if (positionUs != Long.MIN_VALUE && (duration == -9223372036854775807L || positionUs < duration)) {
            int index;
            for (index = 0; index < adGroupCount; index++) {
                Objects.requireNonNull(timeline.getGroup(index));
                Objects.requireNonNull(timeline.getGroup(index));
                // A group matches only when the position is negative. It also needs a count of -1,
                // or nextAdIndex(-1) below its count.
                if (0L > positionUs) {
                    AdGroupEntry adGroup = timeline.getGroup(index);
                    int count = adGroup.count;
                    if (count == -1 || adGroup.nextAdIndex(-1) < count) {
                        break;
                    }
                }
            }
            if (index < adGroupCount) {
                // A group that was found still gives -1 when the duration is known and negative.
                if (duration != -9223372036854775807L) {
                    Objects.requireNonNull(timeline.getGroup(index));
                    if (0L > duration) {
                        return -1;
                    }
                }
                return index;
            }
            return -1;
        }
        return -1;
    }

    public final int getAdGroupIndexAfterPositionUs(long positionUs) {
        AdSchedule timeline = AdSchedule.EMPTY;
        int adGroupCount = timeline.groupCount;
        int index = adGroupCount - 1;
        // The scan starts at the last group. The loop never runs for Long.MIN_VALUE, stops at once
        // for any non-negative position, and walks past index 0 for any other negative position.
        // So a negative position other than Long.MIN_VALUE gives -1, and every other position
        // selects the last group.
        if (index == adGroupCount - 1) {
            Objects.requireNonNull(timeline.getGroup(index));
        }
        for (; index >= 0 && positionUs != Long.MIN_VALUE; index--) {
            Objects.requireNonNull(timeline.getGroup(index));
            if (positionUs >= 0L) {
                break;
            }
        }
        if (index >= 0) {
            AdGroupEntry adGroup = timeline.getGroup(index);
            int count = adGroup.count;
            // A group with a count of -1 qualifies outright. Otherwise it needs at least one ad in
            // state 0 or 1: states {2, 0} return the index, and states {2, 2} return -1.
            if (count != -1) {
                for (int i = 0; i < count; i++) {
                    int adState = adGroup.states[i];
                    if (adState == 0 || adState == 1) {
                        return index;
                    }
                }
                return -1;
            }
            return index;
        }
        return -1;
    }

    public final long getAdGroupTimeUs(int adGroupIndex) {
        // Only checks that the group exists, then reports time 0.
        Objects.requireNonNull(AdSchedule.EMPTY.getGroup(adGroupIndex));
        return 0L;
    }

    public final int getAdCountInAdGroup(int adGroupIndex) {
        // The ad count comes from nextAdIndex(-1), not from the group's count field.
        return AdSchedule.EMPTY.getGroup(adGroupIndex).nextAdIndex(-1);
    }

    public final boolean isLastAdGroupRemoved(int adGroupIndex) {
        AdSchedule timeline = AdSchedule.EMPTY;
        int groupCount = timeline.groupCount;
        if (adGroupIndex == groupCount - 1) {
            if (groupCount - 1 == adGroupIndex) {
                Objects.requireNonNull(timeline.getGroup(adGroupIndex));
            }
        }

        // Always false, whatever the index; only the last index triggers the group lookup.
        return false;
    }

    public final boolean hasPlayedAdGroup(int adGroupIndex) {
        Objects.requireNonNull(AdSchedule.EMPTY.getGroup(adGroupIndex));
        // Always false after the group lookup succeeds.
        return false;
    }

    public final void setFields(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, boolean placeholder) {
        AdSchedule adTimeline = AdSchedule.EMPTY;
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.placeholder = placeholder;
    }

    @Override
    public final int hashCode() {
        Object id = this.id;
        // The hash seeds at 217 (7 * 31) and folds in each field with 31. Each long contributes
        // its high 32 bits XOR its low 32 bits, and the shared schedule's hash is added last.
        int result = (217 + (id == null ? 0 : id.hashCode())) * 31;
        Object uid = this.uid;
        result = ((result + (uid != null ? uid.hashCode() : 0)) * 31 + this.windowIndex) * 31;
        long duration = this.durationUs;
        long position = this.positionInWindowUs;
        result = (((result + (int) (duration ^ duration >>> 32)) * 31 + (int) (position ^ position >>> 32)) * 31
                + (this.placeholder ? 1 : 0)) * 31;
        return AdSchedule.EMPTY.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        TimelinePeriod period;
        if (this != other) {
            if (other == null || TimelinePeriod.class != other.getClass()) {
                return false;
            }

            period = (TimelinePeriod) other;
            AdSchedule schedule = AdSchedule.EMPTY;
            if (!Objects.equals(this.id, period.id)
                    || !Objects.equals(this.uid, period.uid)
                    || this.windowIndex != period.windowIndex
                    || this.durationUs != period.durationUs
                    || this.positionInWindowUs != period.positionInWindowUs
                    || this.placeholder != period.placeholder
                    || !schedule.equals(schedule)) {
                equal = false;
            }
        }

        return equal;
    }
}
