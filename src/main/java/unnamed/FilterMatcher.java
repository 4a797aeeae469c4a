/*
 * Pop-back-stack request for a FragmentStackManager. matches may first try to pop the primary
 * navigation fragment's child stack. Otherwise it pops the manager's own back stack into the two
 * lists.
 */
package unnamed;

import java.util.ArrayList;

public final class FilterMatcher implements ListMatcher {
    public final String key;
    public final FragmentStackManager owner;
    public final int scopeId;
    public final int typeId;

    public FilterMatcher(FragmentStackManager fragmentStackManager, String str, int i, int i2) {
        this.owner = fragmentStackManager;
        this.key = str;
        this.scopeId = i;
        this.typeId = i2;
    }

    @Override // unnamed.ListMatcher
    public final boolean matches(ArrayList arrayList, ArrayList arrayList2) {
        FragmentItem fragmentItem = this.owner.primaryNavigation;
        // The child stack is tried first only for a plain pop, meaning a negative scopeId and a
        // null key. If that pops something, false is returned and the manager's own stack is left
        // alone.
        if (fragmentItem != null && this.scopeId < 0 && this.key == null && fragmentItem.getChildStack().popBackStackImmediate(-1, 0)) {
            return false;
        }
        FragmentStackManager manager = this.owner;
        return manager.popBackStackState(arrayList, arrayList2, this.key, this.scopeId, this.typeId);
    }
}
