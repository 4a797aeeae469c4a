/*
 * Contract for a list backed by a native database collection. It can be bound to a parent
 * reference and an object pointer, and it exposes its native pointer. It reads, searches, inserts,
 * replaces and removes elements, and its write methods take an UpdatePolicy and a map argument.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.RealmReference;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public interface ManagedListInterop extends Supplier {
    ManagedListInterop attachTo(RealmReference parent, LongPointerWrapper obj);

    boolean contains(Object obj);

    Object get(int i);

    NativePointer nativePointer();

    void insert(int i, Object obj, UpdatePolicy updatePolicy, Map map);

    boolean insertAll(int i, Collection collection, UpdatePolicy updatePolicy, Map map);

    int indexOf(Object obj);

    boolean remove(Object obj);

    Object setAt(int i, Object obj, UpdatePolicy updatePolicy, LinkedHashMap linkedHashMap);
}
