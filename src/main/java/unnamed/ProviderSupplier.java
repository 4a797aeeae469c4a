/*
 * Supplier chosen by variant. Variant 0 builds a new StoreProvider around the owner on every
 * invoke. Any other variant returns AwaitUtil.resolve of the owner's store.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int variant;
    public final StoreOwner owner;

    public ProviderSupplier(StoreOwner storeOwner, int i) {
        this.variant = i;
        this.owner = storeOwner;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        StoreOwner storeOwner = this.owner;
        switch (i) {
            case 0:
                return new StoreProvider(storeOwner);
            default:
                return AwaitUtil.resolve(storeOwner.store);
        }
    }
}
