/*
 * BSON value that wraps a Decimal128Value and is serialized by the kbson BsonDecimal128Serializer
 * named in its annotation. Equality first requires the other object's Kotlin class to match this
 * class, then compares the wrapped values. The hash and string form depend only on the wrapped
 * value, which keeps them consistent with equals.
 */
package unnamed;

import org.mongodb.kbson.serialization.BsonDecimal128Serializer;

@SerializedWith(
   with = BsonDecimal128Serializer.class
)
public final class BsonDecimal128 extends BsonValueBase {
   public static final BsonDecimal128Companion Companion = new BsonDecimal128Companion();
   public final Decimal128Value value;

   // Reads the shared constant so that Decimal128Value is initialized together with this class.
   static {
      Decimal128Bits bits = Decimal128Value.DEFAULT_BITS;
      Decimal128Bits bits1 = Decimal128Value.DEFAULT_BITS;
      Decimal128Bits bits2 = Decimal128Value.DEFAULT_BITS;
      Decimal128Bits bits3 = Decimal128Value.DEFAULT_BITS;
      Decimal128Bits bits4 = Decimal128Value.DEFAULT_BITS;
      Decimal128Bits bits5 = Decimal128Value.DEFAULT_BITS;
      Decimal128Bits bits6 = Decimal128Value.DEFAULT_BITS;
   }

   public BsonDecimal128(Decimal128Value value) {
      this.value = value;
   }

   @Override
   public final int getTypeCode() {
      // Every instance reports the same fixed type code, 20.
      return 20;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other != null) {
         ClassFactory factory = KClassFactory.FACTORY;
         // Only an object whose Kotlin class matches this one reaches the cast, so any other type
         // returns false instead of throwing.
         if (factory.kotlinClass(BsonDecimal128.class).equals(factory.kotlinClass(other.getClass()))) {
            BsonDecimal128 decimal = (BsonDecimal128) other;
            return ObjectUtils.areEqual(this.value, decimal.value);
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // equals also looks only at value, so equal objects hash alike.
      return this.value.hashCode();
   }

   @Override
   public final String toString() {
      return "BsonDecimal128(value=" + this.value + ")";
   }
}
