/*
 * Deletes each given collection item from the Realm through the item's own deleteItem, skipping
 * the item whose uuid equals the excluded uuid. invoke must receive the MutableRealm of an open
 * write, which it casts and hands to every deleteItem call.
 */
package unnamed;

import io.realm.kotlin.MutableRealm;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The collection items deleted, but the track being recorded (moved from SwitchingLambda case 5). */
public final class DeleteItemsWrite implements Function1<Object, Object> {
    public final Object first;
    public final Object second;

    public DeleteItemsWrite(Collection<?> items, String excludedUuid) {
        this.first = items;
        this.second = excludedUuid;
    }

    @Override
    public final Object invoke(final Object o) {
        final String excludedUuid = (String) this.second;
        final MutableRealm realm = (MutableRealm) o;
        final Iterator iterator = ((Collection<ListItem2>) this.first).iterator();
        while (iterator.hasNext()) {
            final ListItem2 storedItem = (ListItem2) iterator.next();
            // The item whose uuid matches excludedUuid (the track being recorded) is kept. All
            // other items are deleted in the collection's iteration order.
            if (!LangUtils.areEqual(storedItem.uuid, excludedUuid)) {
                storedItem.deleteItem(realm);
            }
        }
        return Unit.INSTANCE;
    }
}
