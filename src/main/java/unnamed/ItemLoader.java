/*
 * Contract for loading item lists, either from a WriteStorage with a filter, limit, offset, range
 * or sort settings, or from a query provider with an optional Transform.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ItemLoader {
    ArrayList loadItemsWith(ParamQueryProvider queryProvider, Transform transform);

    List loadItems(WriteStorage writeStorage, FieldFilter fieldFilter, int limit);

    List loadItemsBy(WriteStorage writeStorage, KeyFilter fieldFilter);

    List loadItemsPage(WriteStorage writeStorage, FieldFilter fieldFilter, int offset);

    /**
     * Combines a start and end range with sort parameters; the two bounds arrive as separate ints.
     */
    List loadItemsRange(WriteStorage writeStorage, FieldFilter queryAdapter, int start, int end, SortParams sortParams);

    List loadItemsSorted(WriteStorage writeStorage, LimitSpec limit);

    List loadItemsByKey(WriteStorage writeStorage, LimitSpec limit);

    ArrayList loadItemsFor(QueryProvider queryProvider, Transform transform);

    ArrayList loadAllItems(ClassQueryProvider queryProvider);
}
