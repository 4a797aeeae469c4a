/*
 * Turns native change notifications into change values, and kind chooses the target type. Kind 0
 * is an object reference, 1 a dictionary, 2 a list, 3 another collection, and any other value a
 * my4 handle wrapped as results. create gives the value for a target that no longer exists, map
 * gives the first change for a newly observed target, and decodeChanges reads a native change
 * pointer into an update change. The same kind must be used for all three calls, because each
 * casts obj to the type its kind expects.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.RealmValuePointers;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ChangeMapperFactory extends NotificationMapper {
    public final int kind;

    public ChangeMapperFactory(CoroutineTarget coroutineTarget, int kind) {
        super(coroutineTarget);
        this.kind = kind;
    }

    @Override
    public final Object create() {
        // Only kind 0 has an object-specific deleted value; kinds 1 to 3 each build a
        // CoordinateParser with their own code (18, 17, 19), and any other kind throws, since
        // results have no deleted state here.
        switch (this.kind) {
            case 0:
                return new DeletedObjectChange();
            case 1:
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                new LinkedHashMap(linkedHashMap);
                return new CoordinateParser(18);
            case 2:
                new ArrayList();
                return new CoordinateParser(17);
            case 3:
                new LinkedHashSet();
                return new CoordinateParser(19);
            default:
                throw new RuntimeException("Results should never have been deleted");
        }
    }

    @Override
    public final Object map(Object obj) {
        // Kind 0 wraps the object's reference holder, kinds 1 to 3 all return an empty
        // InitialCollectionChange, and any other kind wraps obj as my4 in a ProviderHolder2.
        switch (this.kind) {
            case 0:
                ObjectReference objectReference = (ObjectReference) obj;
                return new InitialObjectChange(ObjectReferences.holderOf(objectReference));
            case 1:
                return new InitialCollectionChange();
            case 2:
                return new InitialCollectionChange();
            case 3:
                return new InitialCollectionChange();
            default:
                return new ProviderHolder2((my4) obj);
        }
    }

    @Override
    public final Object decodeChanges(Object obj, NativePointer nativePointer) {
        switch (this.kind) {
            case 0:
                ObjectReference objectReference = (ObjectReference) obj;
                RealmObjectReferenceHolder holder = ObjectReferences.holderOf(objectReference);
                LongPointerWrapper longPointerWrapper = (LongPointerWrapper) nativePointer;
                int objectReady = NativeValues.ready;
                // The native count is read first so the key array can be sized; it is narrowed to
                // int for the Java array, while the original long is passed back as capacity.
                long realm_object_changes_get_num_modified_properties = realmcJNI.realm_object_changes_get_num_modified_properties(longPointerWrapper.getPtr$cinterop());
                int count = (int) realm_object_changes_get_num_modified_properties;
                long[] keys = new long[count];
                // Fills keys with the keys of the modified properties, in the order the native
                // side reports them.
                realmcJNI.realm_object_changes_get_modified_properties(((LongPointerWrapper) nativePointer).getPtr$cinterop(), keys, realm_object_changes_get_num_modified_properties);
                ArrayList propertyKeys = new ArrayList(count);
                for (int index = 0; index < count; index++) {
                    propertyKeys.add(new zoneOffset_dst_t(keys[index]));
                }
                ArrayList names = new ArrayList(CollectionsExt.collectionSizeOrDefault(propertyKeys, 10));
                Iterator it = propertyKeys.iterator();
                while (it.hasNext()) {
                    // Each key is looked up in the object's metadata, and an unknown key becomes
                    // an empty name, so names keeps one entry per key: three keys with the middle
                    // one unknown give a three-element array whose second entry is empty.
                    PropertyInfo info = objectReference.metadata.getByKey(((zoneOffset_dst_t) it.next()).key);
                    names.add(info != null ? info.name : "");
                }
                return new UpdatedObjectChange(holder, (String[]) names.toArray(new String[0]));
            case 1:
                DictionaryReference dictionary = (DictionaryReference) obj;
                // Single-element arrays serve as out parameters that the JNI call writes into:
                // three change counts and a deleted flag.
                long[] deletionCount = {0};
                long[] insertionCount = {0};
                long[] modificationCount = {0};
                boolean[] wasDeleted = new boolean[1];
                LongPointerWrapper dictionaryPointer = (LongPointerWrapper) nativePointer;
                int dictionaryReady = NativeValues.ready;
                // This first call only reports the counts, which size the three native value
                // arrays allocated next.
                realmcJNI.realm_dictionary_get_changes(dictionaryPointer.getPtr$cinterop(), deletionCount, insertionCount, modificationCount, wasDeleted);
                realm_value_t deletedKeys = NativeValues.allocValueArray((int) deletionCount[0]);
                realm_value_t insertedKeys = NativeValues.allocValueArray((int) insertionCount[0]);
                realm_value_t modifiedKeys = NativeValues.allocValueArray((int) modificationCount[0]);
                boolean[] keysWasDeleted = new boolean[1];
                // The second call fills those arrays with the deleted, inserted and modified keys,
                // using the counts just read as their capacities.
                realmcJNI.realm_dictionary_get_changed_keys(((LongPointerWrapper) nativePointer).getPtr$cinterop(), RealmValuePointers.getCPtr(deletedKeys), deletedKeys, deletionCount, RealmValuePointers.getCPtr(insertedKeys), insertedKeys, insertionCount, RealmValuePointers.getCPtr(modifiedKeys), modifiedKeys, modificationCount, keysWasDeleted);
                IndexRange deletedRange = RangeUtils.upTo(deletionCount[0]);
                ArrayList deletedNames = new ArrayList(CollectionsExt.collectionSizeOrDefault(deletedRange, 10));
                IndexIterator deletedIterator = (IndexIterator) deletedRange.iterator();
                // Each slot of the deleted-key array is wrapped as a realm_value_t and its string
                // copied into a Java list; inserted and modified keys repeat the same pattern
                // below.
                while (deletedIterator.hasMore) {
                    long deletedIndex = deletedIterator.nextLong();
                    realm_value_t value = new realm_value_t(realmcJNI.valueArray_getitem(RealmValuePointers.getCPtr(deletedKeys), deletedKeys, (int) deletedIndex), true);
                    deletedNames.add(realmcJNI.realm_value_t_string_get(value.swigCPtr, value));
                }
                IndexRange insertedRange = RangeUtils.upTo(insertionCount[0]);
                ArrayList insertedNames = new ArrayList(CollectionsExt.collectionSizeOrDefault(insertedRange, 10));
                IndexIterator insertedIterator = (IndexIterator) insertedRange.iterator();
                while (insertedIterator.hasMore) {
                    long insertedIndex = insertedIterator.nextLong();
                    realm_value_t value = new realm_value_t(realmcJNI.valueArray_getitem(RealmValuePointers.getCPtr(insertedKeys), insertedKeys, (int) insertedIndex), true);
                    insertedNames.add(realmcJNI.realm_value_t_string_get(value.swigCPtr, value));
                }
                IndexRange modifiedRange = RangeUtils.upTo(modificationCount[0]);
                ArrayList modifiedNames = new ArrayList(CollectionsExt.collectionSizeOrDefault(modifiedRange, 10));
                IndexIterator modifiedIterator = (IndexIterator) modifiedRange.iterator();
                while (modifiedIterator.hasMore) {
                    long modifiedIndex = modifiedIterator.nextLong();
                    realm_value_t value = new realm_value_t(realmcJNI.valueArray_getitem(RealmValuePointers.getCPtr(modifiedKeys), modifiedKeys, (int) modifiedIndex), true);
                    modifiedNames.add(realmcJNI.realm_value_t_string_get(value.swigCPtr, value));
                }
                // The native arrays are freed only after all three lists have copied their strings
                // out, because the wrappers read straight from that native memory.
                realmcJNI.delete_valueArray(RealmValuePointers.getCPtr(deletedKeys), deletedKeys);
                realmcJNI.delete_valueArray(RealmValuePointers.getCPtr(insertedKeys), insertedKeys);
                realmcJNI.delete_valueArray(RealmValuePointers.getCPtr(modifiedKeys), modifiedKeys);
                ((String[]) deletedNames.toArray(new String[0])).getClass();
                ((String[]) insertedNames.toArray(new String[0])).getClass();
                ((String[]) modifiedNames.toArray(new String[0])).getClass();
                return new CollectionChange(8);
            case 2:
                // Kind 2 parses the native pointer into an EditDiff and exposes it through
                // MoveMapViews inside a CollectionChange for the list.
                EditDiff listDiff = new EditDiff(nativePointer);
                return new CollectionChange((ListReference) obj, new MoveMapViews(listDiff));
            case 3:
                new EditDiff(nativePointer);
                return new CollectionChange(9);
            default:
                // Any other kind decodes the diff the same way as a list but wraps it, together
                // with the my4 handle, in a ResultsChange.
                EditDiff resultsDiff = new EditDiff(nativePointer);
                return new ResultsChange((my4) obj, new MoveMapViews(resultsDiff));
        }
    }
}
