package unnamed;

import java.util.List;

/** kotlin.collections.EmptyList, the list emptyList() returns. */
public final class EmptyListHolder {
    public static final List INSTANCE = kotlin.collections.EmptyList.INSTANCE;

    private EmptyListHolder() {
    }
}
