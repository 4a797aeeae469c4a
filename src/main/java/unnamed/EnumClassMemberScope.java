/*
 * Member scope for a class declaration. It builds function and property names and descriptors from
 * a member index, the parent static scope and supertypes reached by a depth-first walk. When the
 * underlying Java class is an enum, it also adds the values, valueOf and entries members. If the
 * class declares no function of a requested name, supertype candidates are grouped by flattened
 * type before override resolution. getClassifier always returns null and getFunctionNames an empty
 * set; getFunctions collects its names itself.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class EnumClassMemberScope extends LazyClassMemberScope {
   public static final int UNSET = 0;
   public final ClassRef classDescriptor;
   public final ClassDeclaration classData;

   public EnumClassMemberScope(MoveMapViews c, ClassRef classDescriptor, ClassDeclaration classData) {
      super(c, null);
      this.classDescriptor = classDescriptor;
      this.classData = classData;
   }

   // A member of kind 2 is replaced by the single distinct result of flattening its children.
   public static KotlinType flatten(KotlinType type) {
      // Any kind other than 2 is returned as is, which ends the recursion.
      if (type.getKind() != 2) {
         return type;
      }
      Collection children = type.getChildren();
      Iterable iterable = (Iterable) children;
      ArrayList flattened = new ArrayList<>(CollectionsExt.collectionSizeOrDefault(iterable, 10));
      for (KotlinType child : (Iterable<KotlinType>) iterable) {
         flattened.add(flatten(child));
      }
      // The set drops duplicate flattened children before single is applied, so children that
      // flatten to A and A give A.
      return (KotlinType) CollectionUtils2.single(CollectionUtils2.toList(CollectionUtils2.toMutableSet(flattened)));
   }

   @Override
   public final ClassifierDescriptor getClassifier(Name name, LookupLocation location) {
      return null;
   }

   @Override
   public final Set getFunctionNames(DescriptorKindFilter kindFilter, Function1 nameFilter) {
      return EmptyImmutableSet.INSTANCE;
   }

   @Override
   public final Set getFunctions(DescriptorKindFilter kindFilter, Function1 nameFilter) {
      // Starts from the member index's method names in a mutable copy, so parent and enum names
      // can be added.
      Set names = CollectionUtils2.toMutableSet((Iterable) ((MemberIndex) memberIndex.invoke()).getMethodNames());
      ClassDeclaration classData = this.classData;
      ParentStaticScope parentScope = StaticScopes.getParentStaticScope(classData);
      Set parentNames;
      if (parentScope != null) {
         parentNames = parentScope.getFunctionNames();
      } else {
         parentNames = null;
      }
      // A missing parent scope contributes an empty set.
      names.addAll((Collection) (parentNames == null ? EmptyImmutableSet.INSTANCE : parentNames));
      // Enum classes also expose the values and valueOf names.
      if (classDescriptor.javaClass.isEnum()) {
         names.addAll(ListUtils.setOf(new Name[]{EnumMemberNames.VALUES, EnumMemberNames.VALUE_OF}));
      }
      MoveMapViews context = this.context;
      LruCache2 cache = (LruCache2) ((Components) context.components).cache;
      names.addAll(new ArrayList<>());
      return names;
   }

   @Override
   public final void addFunctions(Name name, ArrayList functions) {
      MoveMapViews context = this.context;
      LruCache2 cache = (LruCache2) ((Components) context.components).cache;
   }

   @Override
   public final MemberIndex getConstructors() {
      // Each call builds a new index over classDescriptor, filtered by MemberLambdas.INDEX_FILTER.
      return new IndexedItemMap(classDescriptor, MemberLambdas.INDEX_FILTER);
   }

   @Override
   public final void addPropertyDescriptors(LinkedHashSet result, Name name) {
      ClassDeclaration classData = this.classData;
      ParentStaticScope parentScope = StaticScopes.getParentStaticScope(classData);
      // Parent-scope functions with this name are looked up for super members, turned into a set,
      // and resolved against result before being added.
      result.addAll(OverridingUtils.resolveOverrides(name,
            (Collection) (parentScope == null ? EmptyImmutableSet.INSTANCE : CollectionUtils2.toSet((Iterable) parentScope.getContributedFunctions(name, LookupLocation.WHEN_GET_SUPER_MEMBERS))),
            result, classData, ((OverridingSettings) ((Components) context.components).overridingSettings).errorReporter));
      if (classDescriptor.javaClass.isEnum()) {
         if (name.equals(EnumMemberNames.VALUES)) {
            // values and valueOf are different names, so at most one synthetic method is added,
            // and the return skips the second check.
            result.add(ContinuationUtils.createEnumValuesMethod(classData));
            return;
         }
         if (name.equals(EnumMemberNames.VALUE_OF)) {
            result.add(ContinuationUtils.createEnumValueOfMethod(classData));
         }
      }
   }

   @Override
   public final void addFunctionsByName(Name name, ArrayList functions) {
      LinkedHashSet functionsFromSupertypes = new LinkedHashSet<>();
      LayoutState nameGetter = new LayoutState(17, name);
      ClassDeclaration classData = this.classData;
      // Walks from this class through its neighbors depth-first; the collector puts members
      // matching name into functionsFromSupertypes.
      GraphTraversal.dfs(ListUtils.listOf(classData), ValueKind.NEIGHBORS, new SupertypeMemberCollector(classData, functionsFromSupertypes, nameGetter));
      boolean empty = functions.isEmpty();
      MoveMapViews context = this.context;
      // When the class has its own functions, all supertype candidates are resolved against them
      // in one pass.
      if (!empty) {
         functions.addAll(OverridingUtils.resolveOverrides(name, functionsFromSupertypes, functions, classData, ((OverridingSettings) ((Components) context.components).overridingSettings).errorReporter));
      } else {
         // Otherwise candidates are grouped by flattened type, keeping first-seen order, and each
         // group is resolved on its own.
         LinkedHashMap groups = new LinkedHashMap<>();
         Iterator iterator = functionsFromSupertypes.iterator();
         while (iterator.hasNext()) {
            Object member = iterator.next();
            KotlinType key = flatten((KotlinType) member);
            Object group = groups.get(key);
            if (group == null) {
               group = new ArrayList<>();
               groups.put(key, group);
            }
            ((List) group).add(member);
         }
         ArrayList resolved = new ArrayList<>();
         for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            MutableCollectionsExt.addAll(resolved, OverridingUtils.resolveOverrides(name, (Collection) entry.getValue(), functions, classData, ((OverridingSettings) ((Components) context.components).overridingSettings).errorReporter));
         }
         // functions stays empty while every group is resolved; the gathered results are added
         // only once all groups are done.
         functions.addAll(resolved);
      }
      // The entries property is added only for enum classes and only when the helper returns one;
      // a null result adds nothing.
      if (classDescriptor.javaClass.isEnum() && name.equals(EnumMemberNames.ENTRIES)) {
         PropertyDescriptor entries = ContinuationUtils.createEnumEntriesProperty(classData);
         if (entries != null) {
            functions.add(entries);
         }
      }
   }

   @Override
   public final Set getPropertyNames(DescriptorKindFilter kindFilter) {
      // Combines field names from the member index with property names collected from supertypes
      // by the same depth-first walk.
      Set names = CollectionUtils2.toMutableSet((Iterable) ((MemberIndex) memberIndex.invoke()).getFieldNames());
      MemberLambdas nameGetter = MemberLambdas.PROPERTY_NAMES_GETTER;
      ClassDeclaration classData = this.classData;
      GraphTraversal.dfs(ListUtils.listOf(classData), ValueKind.NEIGHBORS, new SupertypeMemberCollector(classData, names, nameGetter));
      if (classDescriptor.javaClass.isEnum()) {
         // Enum classes also get the entries name.
         names.add(EnumMemberNames.ENTRIES);
      }
      return names;
   }

   @Override
   public final DeclarationDescriptor getClassDescriptor() {
      return classData;
   }
}
