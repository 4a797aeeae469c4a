/*
 * Runs a min or max aggregate over one property of a Realm query and converts the native result
 * into the requested value class. The constructor picks a converter from the property type's
 * ordinal and validates the conversion before the query is used. find() materializes the query's
 * results natively and passes them to readValue, which calls the native min or max and then either
 * builds an AnyValueImpl, when the value class is the AnyValue class, or applies the chosen
 * converter. asFlow exposes the same query as a flow through the realm's notifier.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_binary_t;
import io.realm.kotlin.internal.interop.realm_decimal128_t;
import io.realm.kotlin.internal.interop.realm_object_id_t;
import io.realm.kotlin.internal.interop.realm_uuid_t;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;
import io.realm.kotlin.types.RealmObject;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import org.mongodb.kbson.BsonObjectId$Companion;

public final class RealmAggregateQuery extends QueryBase implements NamedScalarQuery {
   /**
    * Ordinal 0 selects min and ordinal 1 max; ordinal 2 is rejected in readValue.
    */
   public final AggregateType aggregateType;
   public final KClass valueClass;
   public final PropertyDescriptor propertyDescriptor;
   /**
    * Fixed in the constructor and used by readValue for every value class other than AnyValue.
    */
   public final Function1 valueConverter;

   public RealmAggregateQuery(RealmReference owner, LongPointerWrapper results, Credentials credentials, long queryPointer, KClass clazz, PropertyDescriptor propertyDescriptor, KClass valueClass, AggregateType aggregateType) {
      super(queryPointer, credentials, owner, (NativePointer)results, clazz);
      this.propertyDescriptor = propertyDescriptor;
      this.valueClass = valueClass;
      this.aggregateType = aggregateType;
      Function1 converter;
      // Only property type ordinals 0, 4, 5, 6, 7 and 10 get a converter; ordinals 0, 6 and 7 use
      // AggregateResultConverter bound to this query with variants 0, 1 and 2, the rest shared
      // converters. Any other ordinal throws before a converter is stored, so an unsupported
      // property type fails at construction rather than at query time.
      switch (this.propertyDescriptor.type.ordinal()) {
         case 0:
            converter = new AggregateResultConverter(this, 0);
            break;
         case 4:
            converter = Converters.CONVERTER_4;
            break;
         case 5:
            converter = Converters.CONVERTER_5;
            break;
         case 6:
            converter = new AggregateResultConverter(this, 1);
            break;
         case 7:
            converter = new AggregateResultConverter(this, 2);
            break;
         case 10:
            converter = Converters.CONVERTER_10;
            break;
         default:
            ErrorMessages.throwIllegalArgument(new StringBuilder("Conversion not possible between '").append(this.valueClass), "' and '", this.valueClass.getSimpleName(), "'.");
            throw null;
      }

      this.valueConverter = converter;
      // Runs after the converter is stored, so a failed validation aborts construction with the
      // converter already chosen.
      RealmValueConverter.validateConversion(this.propertyDescriptor, this.valueClass, true);
   }

   @Override
   public final ResultFlow asFlow() {
      RealmReference reference = this.realmReference;
      // The realm must be open before the query is registered with its notifier; a closed realm
      // fails here.
      reference.checkOpen();
      ResultFlow source = reference.notifier().sourceFlow(this, null);
      return FlowUtils.wrap(new ChainedFlowCollector(source, this, 2));
   }

   /**
    * Despite its name, queryPointer here is the materialized results pointer from find(), and it
    * must be a LongPointerWrapper because of the cast below.
    */
   public final Object readValue(NativePointer queryPointer, RealmReference owner) {
      int ordinal = this.aggregateType.ordinal();
      PropertyDescriptor propertyDescriptor = this.propertyDescriptor;
      ObjectHandle missingObject = null;
      realm_value_t value;
      // Dispatch on aggregate type: 0 runs min, 1 runs max, 2 fails with a pointer to SumQuery,
      // and anything else is an unmatched branch.
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               ThrowHelper.throwNoWhenBranchMatched();
               return null;
            }
            ErrorHandler.fail("Use SumQuery instead.");
            return null;
         }
         long propertyKey = propertyDescriptor.key;
         value = new realm_value_t();
         boolean[] found = new boolean[1];
         long resultsPointer = ((LongPointerWrapper) queryPointer).getPtr$cinterop();
         // The native call writes the aggregate into value through its C pointer.
         realmcJNI.realm_results_max(resultsPointer, propertyKey, value.swigCPtr, value, found);
      } else {
         long propertyKey = propertyDescriptor.key;
         value = new realm_value_t();
         boolean[] found = new boolean[1];
         long resultsPointer = ((LongPointerWrapper) queryPointer).getPtr$cinterop();
         realmcJNI.realm_results_min(resultsPointer, propertyKey, value.swigCPtr, value, found);
      }
      KotlinReflectionFactory reflection = KotlinReflection.factory;
      KClass anyValueClass = reflection.classOf(AnyValue.class);
      // AnyValue results are decoded by inspecting the native value's runtime type; every other
      // value class goes through valueConverter at the end.
      if (ObjectUtils.equal(this.valueClass, anyValueClass)) {
         int nativeType = realmcJNI.realm_value_t_type_get(value.swigCPtr, value);
         int index = 0;
         int nullFlag;
         // Native type 0 is treated as no value, for example min over an empty result set, and
         // readValue returns null.
         if (nativeType == 0) {
            nullFlag = 1;
         } else {
            nullFlag = 0;
         }
         if (nullFlag != 1) {
            if (nullFlag != 0) {
               ThrowHelper.throwNoWhenBranchMatched();
               return null;
            }
            ValueType type = ValueTypes.fromNativeValue(realmcJNI.realm_value_t_type_get(value.swigCPtr, value));
            // Each native type maps to a matching AnyValueImpl kind and boxed Kotlin value; the
            // null case 0 falls through and returns null.
            switch (type.ordinal()) {
               case 0:
                  break;
               case 1: {
                  long integer = realmcJNI.realm_value_t_integer_get(value.swigCPtr, value);
                  KClass kind = reflection.classOf(long.class);
                  Long boxed = integer;
                  return new AnyValueImpl(AnyValueType.INT, kind, boxed);
               }
               case 2: {
                  boolean bool = realmcJNI.realm_value_t__boolean_get(value.swigCPtr, value);
                  KClass kind = reflection.classOf(boolean.class);
                  Boolean boxed = bool;
                  return new AnyValueImpl(AnyValueType.BOOL, kind, boxed);
               }
               case 3: {
                  String string = realmcJNI.realm_value_t_string_get(value.swigCPtr, value);
                  KClass kind = reflection.classOf(String.class);
                  return new AnyValueImpl(AnyValueType.STRING, kind, string);
               }
               case 4: {
                  realm_binary_t binary = value.getBinary();
                  byte[] data = realmcJNI.realm_binary_t_data_get(binary.swigCPtr, binary);
                  KClass kind = reflection.classOf(byte[].class);
                  return new AnyValueImpl(AnyValueType.BINARY, kind, data);
               }
               case 5: {
                  InstantImpl instant = new InstantImpl(ValueReader.readTimestamp(value));
                  KClass kind = reflection.classOf(InstantValue.class);
                  return new AnyValueImpl(AnyValueType.TIMESTAMP, kind, instant);
               }
               case 6: {
                  float fnum = realmcJNI.realm_value_t_fnum_get(value.swigCPtr, value);
                  KClass kind = reflection.classOf(float.class);
                  Float boxed = fnum;
                  return new AnyValueImpl(AnyValueType.FLOAT, kind, boxed);
               }
               case 7: {
                  double dnum = realmcJNI.realm_value_t_dnum_get(value.swigCPtr, value);
                  KClass kind = reflection.classOf(double.class);
                  Double boxed = dnum;
                  return new AnyValueImpl(AnyValueType.DOUBLE, kind, boxed);
               }
               case 8: {
                  realm_decimal128_t decimal = value.getDecimal128();
                  long[] words = realmcJNI.realm_decimal128_t_w_get(decimal.swigCPtr, decimal);
                  long[] wordsCopy = Arrays.copyOf(words, words.length);
                  // The two 64-bit words are passed to fromParts in reversed order, word 1 first
                  // then word 0.
                  long first = wordsCopy[1];
                  long second = wordsCopy[0];
                  Decimal128Value decimalValue = Decimal128Companion.fromParts(first, second);
                  KClass kind = reflection.classOf(Decimal128Value.class);
                  return new AnyValueImpl(AnyValueType.DECIMAL128, kind, decimalValue);
               }
               case 9: {
                  // Object ids are 12 bytes; each native short is narrowed to a byte by the cast,
                  // so 0x00FF becomes -1, keeping the same bit pattern. A native array longer than
                  // 12 would throw ArrayIndexOutOfBoundsException.
                  byte[] bytes = new byte[12];
                  realm_object_id_t objectId = value.getObject_id();
                  short[] shorts = realmcJNI.realm_object_id_t_bytes_get(objectId.swigCPtr, objectId);
                  int length = shorts.length;
                  ArrayList list = new ArrayList<>(length);
                  int count = shorts.length;
                  int target = 0;
                  while (index < count) {
                     bytes[target] = (byte) shorts[index];
                     list.add(Unit.INSTANCE);
                     index++;
                     target++;
                  }
                  ObjectIdValue objectIdValue = BsonObjectId$Companion.invoke(bytes);
                  KClass kind = KotlinReflection.factory.classOf(ObjectIdValue.class);
                  return new AnyValueImpl(AnyValueType.OBJECT_ID, kind, objectIdValue);
               }
               case 10: {
                  // The link's class key must resolve to schema metadata with a known class;
                  // otherwise the branch falls through to the schema error below.
                  ClassMetadata metadata = owner.schemaMetadata().getByClassKey(ValueReader.readLink(value).classKey);
                  if (metadata != null) {
                     KClass clazz = metadata.clazz;
                     if (clazz != null) {
                        // A non-zero native type turns the link into a managed object for the
                        // resolved class; type 0 yields null.
                        ManagedRealmObject realmObject = (ManagedRealmObject) (realmcJNI.realm_value_t_type_get(value.swigCPtr, value)
                              != 0 ? LinkConverter.toRealmObject(ValueReader.readLink(value), clazz, this.credentials, owner) : missingObject);
                        RealmObject object = (RealmObject) realmObject;
                        return new AnyValueImpl(AnyValueType.OBJECT, clazz, object);
                     }
                  }
                  ErrorHandler.fail("The object class is not present in the current schema - are you using an outdated schema version?");
                  return null;
               }
               case 11: {
                  // UUIDs use the same short-to-byte copy into a 16-byte array.
                  byte[] bytes = new byte[16];
                  realm_uuid_t uuid = value.getUuid();
                  short[] shorts = realmcJNI.realm_uuid_t_bytes_get(uuid.swigCPtr, uuid);
                  int length = shorts.length;
                  ArrayList list = new ArrayList<>(length);
                  int count = shorts.length;
                  int target = 0;
                  while (index < count) {
                     bytes[target] = (byte) shorts[index];
                     list.add(Unit.INSTANCE);
                     index++;
                     target++;
                  }
                  UuidImpl uuidValue = new UuidImpl(bytes);
                  KClass kind = KotlinReflection.factory.classOf(UuidValue.class);
                  return new AnyValueImpl(AnyValueType.UUID, kind, uuidValue);
               }
               // Nested list and dictionary values cannot be returned as an aggregate result and
               // raise an illegal state.
               case 12:
                  ErrorHandler.illegalState("Cannot handled embedded lists");
                  return null;
               case 13:
                  ErrorHandler.illegalState("Cannot handled embedded dictionaries");
                  return null;
               default:
                  io.sentry.ExceptionHelper.throwWithPrefix(type.name(), "Unsupported type: ");
                  return null;
            }
         }
         return null;
      }
      // Non-AnyValue classes hand the raw native value to the converter picked in the constructor.
      NativeValue nativeValue = new NativeValue(value);
      return this.valueConverter.invoke(nativeValue);
   }

   @Override
   public final Object find() {
      NativePointer pointer = this.queryPointer;
      long queryPtr = ((LongPointerWrapper) pointer).getPtr$cinterop();
      // Materializes every match of the native query into a results object, which readValue
      // aggregates over.
      long resultsPointer = realmcJNI.realm_query_find_all(queryPtr);
      return this.readValue(new LongPointerWrapper<>(resultsPointer, false, 2, null), this.realmReference);
   }
}
