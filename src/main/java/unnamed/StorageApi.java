/*
 * A query contract over Kotlin reflection descriptors. Implementations answer questions about
 * ClassDescriptor, TypeDescriptor, DeclarationInfo, CallableInfo, ValueParameter, PropertyInfo and
 * related values, mostly through boolean predicates and lookups that map one descriptor kind to
 * another. Four void methods (registerDeclaration, clearCache, invalidate and clearType) take
 * descriptors and leave their effects to the implementation. No default methods are declared, so
 * each implementation supplies every member.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeProjection;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.ArrayList;
import java.util.Collection;

public interface StorageApi {
   /**
    * Pairs of methods that take a descriptor and another of the same kind, such as isSubclassOf or
    * getCommonSupertype, leave argument order and symmetry to the implementation.
    */
   CallableInfo getMember(ClassDescriptor descriptor);

   int getFlags(DeclarationInfo declaration);

   boolean isHidden(DeclarationInfo declaration);

   boolean isSubclassOf(ClassDescriptor descriptor, ClassDescriptor other);

   /**
    * Raw Collection results carry no element type, so callers must know what the implementation
    * puts in them.
    */
   Collection getSubclasses(ClassDescriptor descriptor);

   boolean isSealed(ClassDescriptor descriptor);

   ClassDescriptor getOuterClass(ClassDescriptor descriptor);

   boolean isLocal(ClassDescriptor descriptor);

   boolean isObject(ClassDescriptor descriptor);

   boolean isInterfaceType(TypeDescriptor type);

   boolean isEnumEntry(ClassDescriptor descriptor);

   boolean isCompanion(ClassDescriptor descriptor);

   boolean isFlexible(KotlinType type);

   ClassifierInfo getCompanion(ClassDescriptor descriptor);

   TypeConstructor getTypeConstructor(ClassDescriptor descriptor);

   TypeProjection getRawType(TypeDescriptor type);

   TypeProjection getStarProjection(ClassDescriptor descriptor);

   TypeProjection getArgumentProjection(TypeDescriptor type);

   boolean isSameDeclaration(DeclarationInfo declaration, DeclarationInfo other);

   TypeDescriptor getBaseType(TypeDescriptor type);

   KotlinType getReturnType(CallableInfo callable);

   boolean isExternal(DeclarationInfo declaration);

   boolean isSuspend(DeclarationInfo declaration);

   boolean isInline(DeclarationInfo declaration);

   boolean isConst(CallableInfo callable);

   boolean isInfix(CallableInfo callable);

   boolean isOperator(DeclarationInfo declaration);

   boolean isTailrec(DeclarationInfo declaration);

   KotlinType getCommonSupertype(ClassDescriptor descriptor, ClassDescriptor other);

   /**
    * Index-taking lookups like this one, getParameter, getTypeArgument and getParamAt declare no
    * range; valid indices and out-of-range behavior are set by the implementation.
    */
   ValueParameter getTypeParameter(ClassDescriptor descriptor, int index);

   PropertyInfo getParameter(DeclarationInfo declaration, int index);

   Visibility getVisibility(TypeDescriptor type);

   void registerDeclaration(ClassDescriptor descriptor, DeclarationInfo declaration);

   TypeParameterRef getUpperBound(ValueParameter parameter);

   void clearCache(ClassDescriptor descriptor);

   void invalidate(ClassDescriptor descriptor);

   KotlinType getDefaultType(TypeDescriptor type);

   boolean isOverride(PropertyInfo property, DeclarationInfo declaration);

   Collection getOverridden(DeclarationInfo declaration);

   ModuleInfo getModule(CallableInfo callable);

   /**
    * Takes a raw ArrayList, so element types are not checked at compile time, and callers and
    * implementations must agree on its contents.
    */
   KotlinType buildType(ArrayList types);

   boolean isDeprecated(DeclarationInfo declaration);

   KotlinType getBoundType(ValueParameter parameter);

   TypeCheckInfo getTypeCheck(ClassDescriptor descriptor);

   TypeProjection getProjection(ClassDescriptor descriptor, boolean flag);

   boolean isDynamic(TypeDescriptor type);

   TypeParameterRef getPropertyBound(PropertyInfo property);

   int getHash(TypeCheckInfo info);

   ValueParameter getSourceParam(SourceProvider source);

   TypeConstructor getConstructor(TypeDescriptor type);

   int getArity(TypeDescriptor type);

   ValueParameter getTypeArgument(TypeCheckInfo info, int index);

   TypeProjection getReceiverProjection(ReceiverInfo receiver);

   void clearType(TypeDescriptor type);

   TypeProjection getDelegateProjection(DefinitelyNotNullType type);

   DefinitelyNotNullType getDefinitelyNotNull(ClassDescriptor descriptor);

   TypeProjection getNestedProjection(TypeDescriptor type);

   ReceiverInfo getReceiver(TypeDescriptor type);

   TypeProjection getReceiverType(ReceiverInfo receiver);

   ScopeInfo getScope(CallableInfo callable);

   boolean isReified(ValueParameter parameter);

   boolean isNullable(TypeDescriptor type);

   ValueParameter getParamAt(TypeDescriptor type, int index);

   boolean isAbstract(ClassDescriptor descriptor);
}
