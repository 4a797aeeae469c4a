/*
 * Adapts the KeyedValue constructor that takes a Field into a Kotlin one-argument function
 * reference, shared through INSTANCE. invoke casts its argument to Field and builds a KeyedValue.
 * getName, getOwner and getSignature describe that constructor to Kotlin reflection as "<init>" on
 * KeyedValue, taking a Field and returning void.
 */
package unnamed;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class FieldConstructorReference extends FunctionReference implements Function1 {
   public static final FieldConstructorReference INSTANCE = new FieldConstructorReference(1);

   public FieldConstructorReference(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object p1) {
      return new KeyedValue((Field)p1);
   }

   @Override
   public final String getName() {
      return "<init>";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(KeyedValue.class);
   }

   @Override
   public final String getSignature() {
      return "<init>(Ljava/lang/reflect/Field;)V";
   }
}
