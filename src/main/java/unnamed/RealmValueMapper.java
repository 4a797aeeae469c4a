/*
 * Converts a Realm native value into a Java value for an owner, reading it as an integer for
 * classId 0 and as a double for any other id. A value whose type tag reads 0 yields null without
 * calling the converter. A non-empty value is handed to RealmValueConverter together with the
 * owner's source type code and Java class.
 */
package unnamed;

import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import kotlin.jvm.functions.Function1;

public final class RealmValueMapper implements Function1 {
   public final int classId;
   /**
    * Supplies source.typeCode and javaClass, both read afresh on every call.
    */
   public final RealmOwner owner;

   public RealmValueMapper(RealmOwner owner, int classId) {
      this.classId = classId;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object input) {
      int classId = this.classId;
      Object result = null;
      RealmOwner owner;
      realm_value_t value;
      Number number;
      switch (classId) {
         case 0:
            owner = this.owner;
            value = ((RealmValueHolder) input).value;
            // Type 0 marks an empty value
            if (realmcJNI.realm_value_t_type_get(value.a, value) == 0) {
               number = null;
            } else {
               // Boxing into a Long lets null stand for the empty case in the shared check below.
               number = Long.valueOf(realmcJNI.realm_value_t_integer_get(value.a, value));
            }

            if (number != null) {
               long longValue = number.longValue();
               // For example, a stored integer 42 is passed as longValue 42 along with the owner's
               // type code and class.
               result = RealmValueConverter.fromLong(owner.source.typeCode, longValue, owner.javaClass);
            }

            return result;
         case 1:
            owner = this.owner;
            value = ((RealmValueHolder) input).value;
            if (realmcJNI.realm_value_t_type_get(value.a, value) == 0) {
               number = null;
            } else {
               // The double is held as a Number so the same null check covers the empty case.
               number = realmcJNI.realm_value_t_dnum_get(value.a, value);
            }

            if (number != null) {
               double doubleValue = number.doubleValue();
               result = RealmValueConverter.fromDouble(owner.source.typeCode, doubleValue, owner.javaClass);
            }

            return result;
         // Identical to case 1, so any id other than 0 and 1 also reads the value as a double.
         default:
            owner = this.owner;
            value = ((RealmValueHolder) input).value;
            if (realmcJNI.realm_value_t_type_get(value.a, value) == 0) {
               number = null;
            } else {
               number = realmcJNI.realm_value_t_dnum_get(value.a, value);
            }

            if (number != null) {
               double doubleValue = number.doubleValue();
               result = RealmValueConverter.fromDouble(owner.source.typeCode, doubleValue, owner.javaClass);
            }

            return result;
      }
   }
}
