/*
 * A singleton header set with no entries: lookups return null, names and entries are the shared
 * empty set, isEmpty is true, and forEach defers to LifecycleRegistryBinder.iterate. toString
 * prints "Headers" followed by the empty set.
 */
package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class NoHeaders implements HeaderSet {
    public static final NoHeaders INSTANCE = new NoHeaders();

    @Override
    public final String get(String name) {
        return null;
    }

    @Override
    public final Set names() {
        return EmptyValueSet.INSTANCE;
    }

    @Override
    public final Set entries() {
        return EmptyValueSet.INSTANCE;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final void forEach(Function2 action) {
        LifecycleRegistryBinder.iterate(this, (EntryCallback) action);
    }

    @Override
    public final String toString() {
        return "Headers " + EmptyValueSet.INSTANCE;
    }
}
