/*
 * Function0 whose invoke returns the owner it was built with, whatever index it holds.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IndexedValueProvider implements Function0 {
    public final int index;
    public final ValueOwner owner;

    public IndexedValueProvider(ValueOwner owner, int i) {
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        return this.owner;
    }
}
