/*
 * Speeds up removeAll by choosing which side to walk. If the argument is a Set larger than this
 * set, it iterates this set and removes through the iterator; otherwise it iterates the argument
 * and calls remove for each element. A MapCollection argument is first replaced by its cached
 * read-only list view, which is created on first use.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class FastRemovalSet<T> extends AbstractSet<T> {
    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean modified = false;
        // Throws NullPointerException for a null argument before anything is removed.
        collection.getClass();
        if (collection instanceof MapCollection) {
            MapCollection mapCollection = (MapCollection) collection;
            UnmodifiableListView listToSet = mapCollection.setView;
            if (listToSet == null) {
                listToSet = new UnmodifiableListView(mapCollection);
                mapCollection.setView = listToSet;
            }
            collection = listToSet;
        }
        // Example: this set holds 3 elements and the argument set 1000, so 3 contains checks
        // replace 1000 remove calls; subclasses must support Iterator.remove for this path.
        if ((collection instanceof Set) && collection.size() > size()) {
            // the other set is larger: walk this set and test membership there
            Iterator it = iterator();
            while (it.hasNext()) {
                if (collection.contains(it.next())) {
                    it.remove();
                    modified = true;
                }
            }
            return modified;
        }
        Iterator it2 = collection.iterator();
        while (it2.hasNext()) {
            modified |= remove(it2.next());
        }
        return modified;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        collection.getClass();
        return super.retainAll(collection);
    }
}
