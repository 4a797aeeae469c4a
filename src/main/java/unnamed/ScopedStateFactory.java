/*
 * Scoped state subclass whose createState returns a fixed result for every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScopedStateFactory extends ScopedStateBase {
    public ScopedStateFactory(ScopeOwner scopeOwner, Function0 function0) {
        super(scopeOwner, function0);
    }

    @Override
    public final StateResult createState(boolean data) {
        // Ignores the flag and builds a new StateResult each time with the value 5, the shared
        // empty item list and false.
        return new StateResult(5, EmptyItems.INSTANCE, false);
    }
}
