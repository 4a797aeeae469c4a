/*
 * Shared singleton for a parameter set with no entries: both the names and values views are the
 * empty set, and it reports itself as a wildcard.
 */
package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class EmptyParameters implements Parameters {
    public static final EmptyParameters INSTANCE = new EmptyParameters();

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Set names() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set values() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any Parameters instance that reports isEmpty, not only to this singleton.
        return obj instanceof Parameters && ((Parameters) obj).isEmpty();
    }

    @Override
    public final void forEach(Function2 function2) {
        LifecycleRegistryBinder.forEach(this, function2);
    }

    @Override
    public final boolean isWildcard() {
        return true;
    }

    @Override
    public final String toString() {
        // Renders as the word Parameters followed by the empty set's string form.
        return "Parameters " + EmptySet.INSTANCE;
    }
}
