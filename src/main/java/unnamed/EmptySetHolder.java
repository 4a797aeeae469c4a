package unnamed;

import java.util.Set;

/** kotlin.collections.EmptySet, the set emptySet() returns. */
public final class EmptySetHolder {
    public static final Set INSTANCE = kotlin.collections.EmptySet.INSTANCE;

    private EmptySetHolder() {
    }
}
