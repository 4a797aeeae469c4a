/*
 * Stores Realm objects as dictionary values behind a native dictionary pointer. Each operation
 * converts the key with converter (toStoredValue, then toRealmValue into a scratch
 * RealmValueConverter). It then calls realmcJNI or the interop helpers on nativePointer. Any
 * result value whose type code is not 0 is turned into a classType object bound to realmRef and
 * scope. Last, the scratch converter is freed. mode picks how insert writes values: 0 creates
 * embedded objects in place, while any other value links managed objects.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_link_t;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.reflect.KClass;

public final class ManagedDictionary implements ObjectMapStorage {
   /**
    * Written only by ensureCapacity and returned as is by getSize; it is never read from the
    * native dictionary.
    */
   public int modCount;
   public final Credentials realmRef;
   public final RealmReference scope;
   public final ValueConverter converter;
   public final LongPointerWrapper nativePointer;
   public final KClass classType;
   public final long objectKey;
   // 0: values are embedded objects, otherwise regular objects
   public int mode;

   /**
    * Stores only the shared references. mode keeps its default of 0, so an instance built without
    * the int overload treats values as embedded.
    */
   public ManagedDictionary(Credentials realmRef, RealmReference scope, ValueConverter converter, LongPointerWrapper nativePointer, KClass classType, long objectKey, byte marker) {
      this.realmRef = realmRef;
      this.scope = scope;
      this.converter = converter;
      this.nativePointer = nativePointer;
      this.classType = classType;
      this.objectKey = objectKey;
   }

   /**
    * Runs the other constructor first and then sets mode; copyWith uses this to carry the mode
    * into the copy.
    */
   public ManagedDictionary(Credentials realmRef, RealmReference scope, ValueConverter converter, LongPointerWrapper nativePointer, KClass classType, long objectKey, int mode) {
      this(realmRef, scope, converter, nativePointer, classType, objectKey, (byte) 0);
      this.mode = mode;
   }

   @Override
   public boolean isEqual(Object a, Object b) {
      return (RealmBase)a == (RealmBase)b;
   }

   @Override
   public Object getValue(NativePointer results, int index) {
      realm_value_t it = new realm_value_t();
      long ptr = ((LongPointerWrapper)results).getPtr$cinterop();
      // reading this static field makes sure Defaults is initialized
      int marker = Defaults.marker;
      realmcJNI.realm_results_get(ptr, index, it.a, it);
      if (realmcJNI.realm_value_t_type_get(it.a, it) == 0) {
         return null;
      }

      return RealmObjectFactory.createObject(RealmValueConverters.toLink(it), this.classType, this.realmRef, this.scope);
   }

   @Override
   public AnalyticsPair insert(Object key, Object value, UpdatePolicy updatePolicy, Map cache) {
      if (this.mode == 0) {
         RealmBase embeddedValue = (RealmBase)value;
         RealmValueConverter realmValueConverter = new RealmValueConverter(29);
         // The scratch converter used to build realmKey is freed at the end of each branch, after
         // the last value read through it.
         realm_value_t realmKey = this.converter.toRealmValue(realmValueConverter, this.converter.toStoredValue(key));
         AnalyticsPair result;
         // A null value is written as a null object value. first becomes the object built from the
         // value that returns with the interop result, or null for type code 0.
         if (embeddedValue == null) {
            AnalyticsPair insertResult = io.realm.kotlin.internal.interop.b.d(realmValueConverter, this.nativePointer, realmKey, realmValueConverter.objectValue((ObjectReference)null));
            realm_value_t dictObj = ((RealmValueHolder)insertResult.first).value;
            Boolean wasInserted = (Boolean)insertResult.second;
            Object previous = realmcJNI.realm_value_t_type_get(dictObj.a, dictObj) != 0 ? RealmObjectFactory.createObject(RealmValueConverters.toLink(dictObj), this.classType, this.realmRef, this.scope) : null;
            result = new AnalyticsPair(previous, wasInserted);
         } else {
            // A non-null value gets a new embedded object created at key, filled from
            // embeddedValue using updatePolicy and cache. The pair then holds that new object and
            // TRUE.
            realm_value_t embedded = new realm_value_t();
            long ptr = this.nativePointer.getPtr$cinterop();
            int marker = Defaults.marker;
            long embeddedPtr = realmcJNI.realm_dictionary_insert_embedded(ptr, realmKey.a, realmKey);
            realm_link_t link = new realm_link_t(realmcJNI.realm_object_as_link(embeddedPtr), true);
            // turn the value into a link to the new embedded object
            embedded.g(10);
            embedded.f(link);
            RealmObjectReferenceHolder embeddedObject = null;
            if (realmcJNI.realm_value_t_type_get(embedded.a, embedded) != 0) {
               embeddedObject = RealmObjectFactory.createObject(RealmValueConverters.toLink(embedded), this.classType, this.realmRef, this.scope);
            }

            // Throws NullPointerException if the link read back had type code 0, so updateValues
            // never receives null.
            Objects.requireNonNull(embeddedObject);
            FlowUtils.updateValues(embeddedObject, embeddedValue, updatePolicy, cache);
            result = new AnalyticsPair(embeddedObject, Boolean.TRUE);
         }

         realmValueConverter.free();
         return result;
      }

      // Regular mode. A managed value whose reference owner is not scope is rejected, after the
      // scratch converter is freed. A null value is written as a null object value.
      RealmBase newValue = (RealmBase)value;
      RealmValueConverter realmValueConverter = new RealmValueConverter(29);
      realm_value_t realmKey = this.converter.toRealmValue(realmValueConverter, this.converter.toStoredValue(key));
      if (newValue != null) {
         ObjectReference reference = ((RealmObjectReferenceHolder)newValue).getIo_realm_kotlin_objectReference();
         if (reference != null) {
            if (!Equality.areEqual(reference.owner, this.scope)) {
               realmValueConverter.free();
               Failures.illegalArgument("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.");
               return null;
            }
         } else {
            // unmanaged objects are copied into the realm first
            newValue = ObjectCopier.copyToRealm(this.realmRef, this.scope.getOwner(), newValue, updatePolicy, cache);
         }
      }

      // After the optional copy, newValue is managed, so its object reference is what gets
      // written. first is built from the returned value and second is passed through.
      AnalyticsPair insertResult = io.realm.kotlin.internal.interop.b.d(realmValueConverter, this.nativePointer, realmKey,
            realmValueConverter.objectValue(newValue != null ? ((RealmObjectReferenceHolder)newValue).getIo_realm_kotlin_objectReference() : null));
      realm_value_t dictObj = ((RealmValueHolder)insertResult.first).value;
      Object previous = null;
      if (realmcJNI.realm_value_t_type_get(dictObj.a, dictObj) != 0) {
         previous = RealmObjectFactory.createObject(RealmValueConverters.toLink(dictObj), this.classType, this.realmRef, this.scope);
      }

      AnalyticsPair result = new AnalyticsPair(previous, insertResult.second);
      realmValueConverter.free();
      return result;
   }

   @Override
   public int getCount() {
      return DimensionUtils.countOf(this);
   }

   @Override
   public ValueConverter getMetadata() {
      return this.converter;
   }

   @Override
   public RealmReference getRealmReference() {
      return this.scope;
   }

   @Override
   public NativePointer getNativePointer() {
      return this.nativePointer;
   }

   @Override
   public ObjectMapStorage copyWith(RealmReference reference, LongPointerWrapper pointer) {
      // The copy always uses String keys, whatever this instance's converter is, and keeps this
      // instance's mode.
      ValueConverter keyConverter = ConverterFactory.forClass(KClassFactory.FACTORY.of(String.class));
      long objectKey = this.objectKey;
      return new ManagedDictionary(this.realmRef, reference, keyConverter, pointer, this.classType, objectKey, this.mode);
   }

   @Override
   public void clear() {
      DimensionUtils.clearAll(this);
   }

   @Override
   public boolean containsKey(Object key) {
      return DimensionUtils.containsKeyOf(this, key);
   }

   @Override
   public boolean containsValue(Object value) {
      RealmBase object = (RealmBase)value;
      this.scope.checkValid();
      if (object != null && !ObjectState.isValid((RealmObjectReferenceHolder)object)) {
         return false;
      }

      RealmValueConverter realmValueConverter = new RealmValueConverter(29);
      // reading this static field makes sure ConverterFactory is initialized
      Map converters = ConverterFactory.converters;
      ObjectReference reference = null;
      if (object != null) {
         reference = ((RealmObjectReferenceHolder)object).getIo_realm_kotlin_objectReference();
         if (reference == null) {
            realmValueConverter.free();
            Failures.illegalArgument("Cannot lookup unmanaged objects in realm");
            return false;
         }
      }

      realm_value_t realmValue = realmValueConverter.objectValue(reference);
      long[] result = new long[1];
      long ptr = this.nativePointer.getPtr$cinterop();
      int marker = Defaults.marker;
      realmcJNI.realm_dictionary_contains_value(ptr, realmValue.a, realmValue, result);
      // The native call writes one long into result. -1 is read as not found and any other value
      // as found.
      boolean found = result[0] != -1L;
      realmValueConverter.free();
      return found;
   }

   @Override
   public void ensureCapacity(int minCapacity) {
      this.modCount = minCapacity;
   }

   @Override
   public int getSize() {
      return this.modCount;
   }

   @Override
   public Object get(Object key) {
      RealmReference scope = this.scope;
      scope.checkValid();
      RealmValueConverter realmValueConverter = new RealmValueConverter(29);
      ValueConverter converter = this.converter;
      realm_value_t realmKey = converter.toRealmValue(realmValueConverter, converter.toStoredValue(key));
      boolean[] found = new boolean[1];
      realm_value_t realmValue = new realm_value_t();
      long ptr = this.nativePointer.getPtr$cinterop();
      int marker = Defaults.marker;
      realmcJNI.realm_dictionary_find(ptr, realmKey.a, realmKey, realmValue.a, realmValue, found);
      RealmObjectReferenceHolder result = null;
      if (realmcJNI.realm_value_t_type_get(realmValue.a, realmValue) != 0) {
         result = RealmObjectFactory.createObject(RealmValueConverters.toLink(realmValue), this.classType, this.realmRef, scope);
      }

      realmValueConverter.free();
      return result;
   }

   @Override
   public AnalyticsPair insertOrdered(Object key, Object value, UpdatePolicy updatePolicy, LinkedHashMap cache) {
      return DimensionUtils.insertOrdered(this, key, (RealmBase)value, updatePolicy, cache);
   }

   @Override
   public AnalyticsPair findObject(Object obj) {
      RealmValueConverter realmValueConverter = new RealmValueConverter(29);
      ValueConverter converter = this.converter;
      realm_value_t realmKey = converter.toRealmValue(realmValueConverter, converter.toStoredValue(obj));
      AnalyticsPair removeResult = io.realm.kotlin.internal.interop.b.b(realmValueConverter, this.nativePointer, realmKey);
      realm_value_t v = ((RealmValueHolder)removeResult.first).value;
      RealmObjectReferenceHolder previous = null;
      if (realmcJNI.realm_value_t_type_get(v.a, v) != 0) {
         previous = RealmObjectFactory.createObject(RealmValueConverters.toLink(v), this.classType, this.realmRef, this.scope);
      }

      AnalyticsPair result = new AnalyticsPair(previous, removeResult.second);
      realmValueConverter.free();
      return result;
   }

   @Override
   public AnalyticsPair getAt(int index) {
      RealmReference scope = this.scope;
      scope.checkValid();
      realm_value_t realmKey = new realm_value_t();
      realm_value_t realmValue = new realm_value_t();
      long ptr = this.nativePointer.getPtr$cinterop();
      int marker = Defaults.marker;
      realmcJNI.realm_dictionary_get(ptr, index, realmKey.a, realmKey, realmValue.a, realmValue);
      ValueConverter converter = this.converter;
      Object key = converter.fromStoredValue(converter.fromRealmValue(realmKey));
      RealmObjectReferenceHolder value = null;
      if (realmcJNI.realm_value_t_type_get(realmValue.a, realmValue) != 0) {
         value = RealmObjectFactory.createObject(RealmValueConverters.toLink(realmValue), this.classType, this.realmRef, scope);
      }

      return new AnalyticsPair(key, value);
   }

   @Override
   public Object putValue(Object key, Object value, UpdatePolicy updatePolicy, Map cache) {
      return (RealmBase)DimensionUtils.putEntry(this, key, (RealmBase)value, updatePolicy, cache);
   }

   @Override
   public AnalyticsPair getByKey(Object key) {
      return DimensionUtils.findEntry(this, key);
   }

   @Override
   public Object readValue(NativePointer pointer, int index) {
      return DimensionUtils.readAt(this, pointer, index);
   }

   @Override
   public Object remove(Object key) {
      return (RealmBase)DimensionUtils.removeEntry(this, key);
   }

   @Override
   public void updateAll(ObjectSource pairs, UpdatePolicy updatePolicy, Map cache) {
      DimensionUtils.updateAllEntries(this, pairs, updatePolicy, cache);
   }
}
