/*
 * Stands in for a descriptor whose real value is computed on first use by a NotNullLazyCell from
 * the given storage and initializer. Each query forces that value and forwards to it. substitute
 * stays lazy by wrapping a new delegate, and toString avoids forcing the computation.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyDelegate extends DescriptorBase {

    public final NotNullLazyCell lazyValue;
    public final LazyStorage storage;
    public final Function0 initializer;

    public LazyDelegate(LazyStorage storage, Function0 initializer) {
        this.storage = storage;
        this.initializer = initializer;
        this.lazyValue = new NotNullLazyCell(storage, initializer);
    }

    // Unwraps nested lazy delegates down to the first computed value.
    @Override
    public final hk6 getKotlinType() {
        DescriptorBase descriptorBase = computeDelegate();
        while (descriptorBase instanceof LazyDelegate) {
            descriptorBase = ((LazyDelegate) descriptorBase).computeDelegate();
        }
        // Throws a NullPointerException if the unwrapped delegate is null, before the cast to hk6.
        descriptorBase.getClass();
        return (hk6) descriptorBase;
    }

    @Override
    public final boolean isMarkedNullable() {
        return computeDelegate().isMarkedNullable();
    }

    @Override
    public final io3 getSourceType() {
        return computeDelegate().getSourceType();
    }

    @Override
    public final List getParameterList() {
        return computeDelegate().getParameterList();
    }

    @Override
    public final ye6 getSourceDescriptor() {
        return computeDelegate().getSourceDescriptor();
    }

    @Override
    public final DescriptorBase substitute(yz2 substitutor) {
        // Nothing is computed here: the new delegate shares this delegate's storage, and its
        // initializer holds the substitutor and this, to be run when the new delegate is first
        // used.
        LazyInitializer lazyInitializer = new LazyInitializer(substitutor, this, 26);
        LazyStorage storageManager = this.storage;
        return new LazyDelegate(storageManager, lazyInitializer);
    }

    @Override
    public final cf6 getOwnerType() {
        return computeDelegate().getOwnerType();
    }

    public final DescriptorBase computeDelegate() {
        return (DescriptorBase) this.lazyValue.invoke();
    }

    @Override
    public final String toString() {
        LazyCell cell = this.lazyValue;
        // While the value is not yet computed or is being computed, a placeholder is returned, so
        // printing neither starts nor re-enters the computation.
        return (cell.state == LazyCellState.NOT_COMPUTED || cell.state == LazyCellState.COMPUTING) ? "<Not computed yet>" : computeDelegate().toString();
    }
}
