/*
 * Supplies equality, hashing and annotations for type descriptors on top of abstract accessors for
 * the Kotlin type, source and parameters. equals first requires matching nullability and then
 * defers to TypeChecker on the two Kotlin types. hashCode is computed once and cached in
 * cachedHashCode, and annotations are rebuilt from the source descriptor on each call.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

import java.util.List;

public abstract class DescriptorBase implements KotlinTypeMarker, TypeDescriptor {
   /**
    * Zero means not yet computed, so a hash that really is zero is recomputed on every call.
    */
   public int cachedHashCode;

   public abstract TypeScope getScope();

   public abstract List getParameterList();

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // Anything that is not a DescriptorBase, including null, compares unequal.
         boolean result = other instanceof DescriptorBase;
         boolean notEqual = false;
         if (result) {
            result = notEqual;
            if (this.isMarkedNullable() != ((DescriptorBase) other).isMarkedNullable()) {
               return false;
            }

            KotlinType type = this.getKotlinType();
            KotlinType otherType = ((DescriptorBase) other).getKotlinType();
            // With nullability already matched, equality rests entirely on TypeChecker.areEqual
            // over the two Kotlin types.
            result = TypeChecker.areEqual(TypeSystemContext.INSTANCE, type, otherType);
         }

         return result;
      }
   }

   public abstract Annotated getSourceDescriptor();

   public abstract SourceElement getSourceType();

   @Override
   public final Annotations getAnnotations() {
      return AnnotationsFactory.create(this.getSourceDescriptor());
   }

   public abstract boolean isMarkedNullable();

   @Override
   public final int hashCode() {
      int cached = this.cachedHashCode;
      if (cached != 0) {
         return cached;
      } else {
         int hash;
         if (DescriptorUtils.isCollectionType(this)) {
            // Collection types that equals() matches may differ in source type, so only
            // nullability, which equals() always compares, goes into their hash.
            hash = this.isMarkedNullable() ? 1 : 0;
         } else {
            int sourceHash = this.getSourceType().hashCode() * 31;
            // Example: non-nullable, source hash 2, parameter-list hash 1 gives (1 + 2*31) * 31 +
            // 0 = 1953; nullable would give 1954.
            int combined = (this.getParameterList().hashCode() + sourceHash) * 31;
            byte nullableBit;
            if (this.isMarkedNullable()) {
               nullableBit = 1;
            } else {
               nullableBit = 0;
            }

            hash = nullableBit + combined;
         }

         this.cachedHashCode = hash;
         return hash;
      }
   }

   public abstract DescriptorBase substitute(TypeSubstitutor substitutor);

   public abstract KotlinType getKotlinType();
}
