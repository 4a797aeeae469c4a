/*
 * Three-argument callback that resolves a point for a key, decides its range and locks that range
 * on the given RangeLock.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class RangeLockInvoker extends LambdaBase implements Function3 {
    public final Function1 predicate;
    public final Pair3 pair;

    public RangeLockInvoker(Function1 predicate, Pair3 pair3) {
        super(3);
        this.predicate = predicate;
        this.pair = pair3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        long result;
        RangeLock rangeLock = (RangeLock) obj;
        RangeProvider playerJoinEvent = (RangeProvider) obj2;

        RangePoint point = playerJoinEvent.resolve(((RangeKey) obj3).key);
        // When the lock is inactive or the predicate accepts the current state, high and low are
        // packed into one long and split back, so high 3 and low 7 lock (3, 7); otherwise the
        // range is (0, 0). The mask keeps a negative low from filling the upper 32 bits.
        if (!rangeLock.isActive() || ((Boolean) this.predicate.invoke(this.pair.state.getValue())).booleanValue()) {
            result = (long) point.high << 32;
            result |= point.low & 4294967295L;
        } else {
            result = 0;
        }
        HttpMethodHolder httpMethodHolder = HttpMethodHolder.kind;
        return rangeLock.lockRange((int) (result >> 32), (int) (result & 4294967295L), httpMethodHolder, new RangePlacement(point, 0));
    }
}
