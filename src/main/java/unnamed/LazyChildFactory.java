/*
 * Function0 that picks its result from index. Index 0 gives a two-element list of the first and
 * second child of owner.source. Any other index gives a one-element list while owner.enabled is
 * true, or EmptyList.INSTANCE otherwise. Both values are read on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyChildFactory implements Function0 {
    public final int index;
    public final ChildListOwner owner;

    public LazyChildFactory(ChildListOwner owner, int i) {
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        ChildListOwner owner = this.owner;
        switch (i) {
            case 0:
                return ListUtils.listOfAll(ContinuationUtils.firstChild(owner.source), ContinuationUtils.secondChild(owner.source));
            default:
                return owner.enabled ? ListUtils.listOfOne(ContinuationUtils.singleChild(owner.source)) : EmptyList.INSTANCE;
        }
    }
}
