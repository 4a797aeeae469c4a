/*
 * Looks up one element of a map storage for StorageIterator: kind 0 reads a key through the
 * MapKeyCollection's key data, and any other kind reads a value through the MapValueCollection's
 * value data.
 */
package unnamed;

import java.util.AbstractCollection;

public final class CollectionElementSource extends StorageIterator {
    public final int kind;
    public final AbstractCollection collection;

    public CollectionElementSource(AbstractCollection abstractCollection, ObjectMapStorage objectMapStorage, int i) {
        super(objectMapStorage);
        this.kind = i;
        this.collection = abstractCollection;
    }

    @Override
    public final Object elementAt(int i) {
        ObjectMapStorage storage = this.storage;
        // The collection must match kind, or the cast fails with a ClassCastException.
        switch (this.kind) {
            case 0:
                return storage.keyAt(((MapKeyCollection) this.collection).keyData, i);
            default:
                return storage.valueAt(((MapValueCollection) this.collection).valueData, i);
        }
    }
}
