/*
 * An interface whose four default methods all return zero: two return 0L and two return a
 * VelocityValue of 0L.
 */
package unnamed;

public interface DefaultLongSource {
    default long offsetFor(int height, long rect) {
        return 0L;
    }

    default Object advance(long current, long remaining, ix0 continuation) {
        return new VelocityValue(0L);
    }

    default long remainderOf(long rect, int source, long available) {
        return 0L;
    }

    default Object delay(long amount, ix0 continuation) {
        return new VelocityValue(0L);
    }
}
