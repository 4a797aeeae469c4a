/*
 * Holds a list of Item objects, taken either from a raw list or from an ItemListBuilder, and
 * getItem reads one by position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemList3 {
    public final List items;

    public ItemList3(AnalyticsTracker analyticsTracker, ArrayList arrayList) {
        arrayList.getClass();
        // The list is stored as given, with no copy.
        this.items = arrayList;
    }

    public ItemList3(ItemListBuilder builder) {
        builder.getClass();
        List items = builder.items;
        // When bit 0 of flags is set, each item at or beyond limit is rebuilt with flag true and
        // bit value 2 set in bitField; e.g. limit 2 over five items changes the last three.
        if ((builder.flags & 1) == 1) {
            int maxItems = builder.limit;
            items.getClass();
            ArrayList destination$iv$iv = new ArrayList(CollectionsExt.collectionSizeOrDefault(items, 10));
            int index = 0;
            for (Object item$iv$iv : items) {
                int i = index;
                index++;
                // The index only goes negative after more than Integer.MAX_VALUE items, when the
                // int counter overflows.
                if (i < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                Item it = (Item) item$iv$iv;
                if (i >= maxItems) {
                    it.getClass();
                    ObjectBuilder objectBuilder = Item.toBuilder(it);
                    objectBuilder.bitField |= 2;
                    objectBuilder.flag = true;
                    it = objectBuilder.build();
                    // A rebuilt item that fails isValid throws MissingRequiredFieldException, so
                    // no list is stored.
                    if (!it.isValid()) {
                        throw new MissingRequiredFieldException();
                    }
                }
                destination$iv$iv.add(it);
            }
            items = destination$iv$iv;
        }
        items.getClass();
        this.items = items;
    }

    public ItemList3(List items) {
        this.items = items;
    }

    public final Item getItem(int position) {
        // The cast throws ClassCastException if the list holds something other than Item.
        return (Item) this.items.get(position);
    }
}
