/*
 * An immutable value of two times, a duration and two scale factors, copied from a km3 builder.
 * toBuilder returns an editable km3 with the same five values. equals and hashCode both use all
 * five fields, so snapshots can serve as map keys.
 */
package unnamed;

public final class StateSnapshot {
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final float scaleX;
    public final float scaleY;

    static {
        km3 builder = new km3();
        new StateSnapshot(builder);
        Constants.A(0);
        Constants.A(1);
        Constants.A(2);
        Constants.A(3);
        Constants.A(4);
    }

    public StateSnapshot(km3 builder) {
        long j = builder.a;
        long j2 = builder.b;
        long j3 = builder.c;
        float f = builder.d;
        float f2 = builder.e;

        this.startTime = j;
        this.endTime = j2;
        this.duration = j3;
        this.scaleX = f;
        this.scaleY = f2;
    }

    public final km3 toBuilder() {
        // Uses km3's int constructor with 0, then overwrites all five fields, so every value comes
        // from this snapshot.
        km3 builder = new km3(0);
        builder.a = this.startTime;
        builder.b = this.endTime;
        builder.c = this.duration;
        builder.d = this.scaleX;
        builder.e = this.scaleY;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateSnapshot)) {
            return false;
        }
        StateSnapshot other = (StateSnapshot) obj;
        // Floats are compared with ==, so 0.0f and -0.0f count as equal and a NaN scale never
        // equals anything.
        return this.startTime == other.startTime && this.endTime == other.endTime && this.duration == other.duration && this.scaleX == other.scaleX && this.scaleY == other.scaleY;
    }

    @Override
    public final int hashCode() {
        // Each long is folded into an int by XOR-ing its high and low halves, then combined with
        // the multiplier 31.
        long j = this.startTime;
        int i = ((int) (j ^ (j >>> 32))) * 31;
        long j2 = this.endTime;
        long j3 = this.duration;
        int i2 = ((i + ((int) (j2 ^ (j2 >>> 32)))) * 31) + ((int) ((j3 >>> 32) ^ j3));
        float f = this.scaleX;
        // Hashing +0.0f and -0.0f both as 0 keeps hashCode consistent with the == test in equals.
        int hash = (((i2 * 31) + (f != 0.0f ? Float.floatToIntBits(f) : 0)) * 31);
        float f2 = this.scaleY;
        return hash + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0);
    }
}
