/*
 * Runs as the body of a Realm write: given the mutable realm, it moves each item the collections
 * fragment reports as selected into the target folder by calling moveToFolder once per item, so
 * all the moves belong to the one write the realm stands for. The target uuid string is passed to
 * every item unchanged, and the result is always Unit.
 */
package unnamed;

import io.realm.kotlin.MutableRealm;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The selected rows move to the picked folder (moved from SwitchingLambda case 12). */
public final class MoveToFolderWrite implements Function1 {
    public final Object first;
    public final Object second;

    public MoveToFolderWrite(final MyCollectionsFragment first, final String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o) {
                    final MyCollectionsFragment listFragment = (MyCollectionsFragment) this.first;
                    final String target = (String) this.second;
                    // The getClass calls here and on each item act as null checks, so a null realm
                    // or a null entry in the selection throws NullPointerException instead of
                    // being skipped.
                    final MutableRealm realm = (MutableRealm) o;
                    realm.getClass();
                    // All selected items are moved within the same write.
                    final Iterator iterator = listFragment.getSelectedItems().iterator();
                    while (iterator.hasNext()) {
                        final Object next = iterator.next();
                        next.getClass();
                        ((ListItem2) next).moveToFolder(target, realm);
                    }
                    return Unit.INSTANCE;
    }
}
