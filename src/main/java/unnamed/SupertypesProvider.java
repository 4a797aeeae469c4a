/*
 * Zero-argument function whose result depends on kind. Kind 0 asks the owner for its descriptors
 * with the default kind filter and scope. Any other kind returns the supertypes of the owner
 * descriptor's type constructor. Each call computes its result again, with nothing cached.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind;

import java.util.Collection;

import kotlin.jvm.functions.Function0;

public final class SupertypesProvider implements Function0 {
    public final int kind;
    public final TypeProvider owner;

    public SupertypesProvider(TypeProvider typeProvider, int i) {
        this.kind = i;
        this.owner = typeProvider;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        TypeProvider typeProvider = this.owner;
        switch (i) {
            case 0:
                KindFilter kindFilter = KindFilter.DEFAULT;
                ScopeKind scopeKind = ScopeKind.DEFAULT;
                return typeProvider.getDescriptors(kindFilter, scopeKind);
            default:
                Collection supertypes = ((TypeClassifier) typeProvider.descriptor.getTypeConstructor()).getSupertypes();
                return supertypes;
        }
    }
}
