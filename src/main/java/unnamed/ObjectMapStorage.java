/*
 * Contract for a map kept behind a native pointer: lookup by key or value, insertion under an
 * UpdatePolicy, removal, positional access, counting and copying against another realm reference
 * and pointer. The insert, putValue and updateAll methods each take an UpdatePolicy and a Map that
 * is passed along with the call. Reads of raw values go through a NativePointer and an int index.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface ObjectMapStorage extends MapStorageBase {
    void clear();

    boolean containsKey(Object obj);

    boolean containsValue(Object obj);

    ObjectMapStorage copyWith(RealmRef realmReference, LongPointerWrapper longPointerWrapper);

    void ensureCapacity(int i);

    AnalyticsPair findObject(Object obj);

    Object get(Object obj);

    AnalyticsPair getAt(int i);

    int getCount();

    NativePointer getNativePointer();

    AnalyticsPair insert(Object obj, Object obj2, UpdatePolicy updatePolicy, Map map);

    /**
     * Unlike insert, this takes a LinkedHashMap, which keeps its entries in insertion order.
     */
    AnalyticsPair insertOrdered(Object obj, Object obj2, UpdatePolicy updatePolicy, LinkedHashMap linkedHashMap);

    boolean isEqual(Object obj, Object obj2);

    Object readValue(NativePointer nativePointer, int i);

    Object putValue(Object obj, Object obj2, UpdatePolicy updatePolicy, Map map);

    Object remove(Object obj);

    void updateAll(ObjectChanges objectChanges, UpdatePolicy updatePolicy, Map map);

    int getSize();

    AnalyticsPair getByKey(Object obj);

    ObjectMetadata getMetadata();

    Object getValue(NativePointer nativePointer, int i);
}
