package unnamed;

/**
 * An int progression as callers read it: first, last (already aligned to the step) and step, the
 * fields of kotlin.ranges.IntProgression.
 */
public final class IntStepRange {
    public final int first;
    public final int last;
    public final int step;

    public IntStepRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    static IntStepRange of(kotlin.ranges.IntProgression progression) {
        return new IntStepRange(progression.getFirst(), progression.getLast(), progression.getStep());
    }
}
