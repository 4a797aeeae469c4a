/*
 * Deferred call: invoking it casts the captured SourceHolder to LongSource and returns load
 * applied to the captured long.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredValue implements Function0 {
    public final SourceHolder source;
    public final long value;

    public DeferredValue(SourceHolder sourceHolder, long j) {
        this.source = sourceHolder;
        this.value = j;
    }

    @Override
    public final Object invoke() {
        return ((LongSource) this.source).load(this.value);
    }
}
