/*
 * Reduces a list of Kotlin types to one type. First, any type whose constructor is a
 * KotlinTypeInfoHolder is flattened into its supertypes, which keep the original's nullable mark.
 * Next, a nullability state is folded over the flattened types, and a NOT_NULL result makes every
 * member non-null. The members go into an ordered set, and the annotations of the original inputs
 * are intersected. The set is then narrowed in several steps, and the surviving type is returned
 * carrying the shared annotations. The steps are: a single member; subsumption filtering; an
 * integer-literal merge; equality filtering; and finally a new holder built over the whole set.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import kotlin.reflect.jvm.internal.impl.types.typesApproximation.TypeArgument;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.types.FlexibleType;


import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function2;

public final class CommonSupertypeCalculator
{
    public static final CommonSupertypeCalculator INSTANCE = new CommonSupertypeCalculator();

    /**
     * Works on a copy, so the caller's collection is left as it was. An element is dropped when
     * the predicate returns true for (another surviving element, this element). For example, with
     * [A, B] and predicate(B, A) true, A is removed. B is then checked only against itself, so it
     * stays.
     */
    public static ArrayList removeSubsumed(AbstractCollection collection, Function2 predicate)
    {
        ArrayList result = new ArrayList<Object>(collection);

        Iterator iterator = result.iterator();
        // The getClass() calls on values in this file only force a NullPointerException when the
        // value is null. Their result is ignored.
        iterator.getClass();

        while (iterator.hasNext())
        {
            TypeItem item = (TypeItem) iterator.next();

            if (result.isEmpty())
            {
                continue;
            }

            // The inner loop walks the current list, so elements that were already removed can no
            // longer knock out later ones. Other elements are found by reference, not by equals.
            for (TypeItem itemN : (Iterable<TypeItem>) result)
            {
                if (itemN != item)
                {
                    itemN.getClass();
                    item.getClass();

                    if (((Boolean) predicate.invoke(itemN, item)).booleanValue())
                    {
                        // The break matters: once the outer iterator has removed the current
                        // element, it must not be removed a second time.
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * The list must not be empty; in that case the method reports "Empty collection can't be
     * reduced." and returns null. The result comes from the flattened, nullability-normalized,
     * de-duplicated set of the inputs. Its annotations come from the unflattened inputs.
     */
    public final TypeItem commonSupertype(ArrayList list)
    {
        list.size();
        ArrayList buffer = new ArrayList();
        Object iterator = list.iterator();

        while (((Iterator)iterator).hasNext()) {
            TypeItem descriptor = (TypeItem)((Iterator)iterator).next();
            TypeConstructorInfo cf = descriptor.getOwnerType();

            // A holder type is replaced by its supertypes, each turned into a simple type. Any
            // other type passes through unchanged.
            if (cf instanceof KotlinTypeInfoHolder) {
                Collection collection = ((KotlinTypeInfoHolder)cf).getSupertypes();
                collection.getClass();

                Iterable supersIterable = (Iterable)collection;
                int NATIVE_SIZE = 10;
                int n = CollectionsExt.sizeOrDefault(supersIterable, NATIVE_SIZE);
                ArrayList superList = new ArrayList(n);

                for (DescriptorBase superDesc : (Iterable<DescriptorBase>) supersIterable) {

                    superDesc.getClass();

                    TypeItem superType = CategoryStrategy.asSimpleType(superDesc);

                    // A nullable holder spreads its nullability to every supertype it contributes.
                    if (descriptor.isMarkedNullable() != false) {
                        superType = superType.withNullability(true);
                    }

                    superList.add(superType);
                }

                buffer.addAll(superList);
            }
            else {
                buffer.add(descriptor);
            }
        }

        Object scanner = buffer.iterator();
        // The fold starts at START and feeds in every flattened type, in order. Only the final
        // state is used below.
        NullabilityState rf = NullabilityState.START;

        while (((Iterator)scanner).hasNext()) {
            rf = rf.combine((KotlinType) ((Iterator)scanner).next());
        }

        // The LinkedHashSet removes duplicates that equals recognises, while keeping first-seen
        // order. The later singleton check and reductions depend on that order.
        LinkedHashSet typeSet = new LinkedHashSet();

        for (TypeItem item : (Iterable<TypeItem>) buffer)
        {
            // When the combined state is NOT_NULL, each member is made non-null. A flexible type
            // is first rebuilt, copying its other fields and passing true as the last constructor
            // argument.
            if (rf == NullabilityState.NOT_NULL) {
                boolean bool = (item instanceof FlexibleType);
                if (bool) {
                    FlexibleType i = (FlexibleType) item;
                    Attributes p = i.attributes;
                    Variance q = i.variance;
                    KotlinType r = i.lowerType;
                    Annotated s = i.annotations;
                    boolean t = i.markedNullable;
                    item = new FlexibleType(p, q, r, s, t, true);
                }

                item.getClass();
                // Three ways to make a type non-null are tried in turn: makeDefinitelyNotNull,
                // then toNotNullable, then plain withNullability(false). The first non-null result
                // is used.
                TypeItem kotlinType = KotlinTypeUtils.makeDefinitelyNotNull(item, false);

                if (kotlinType == null) {
                    kotlinType = RealmValueConverter.toNotNullable(item);
                    if (kotlinType == null) {
                        item = item.withNullability(false);
                    }
                    else {
                        item = kotlinType;
                    }
                } else {
                    item = kotlinType;
                }
            }

            typeSet.add(item);
        }

        int n2 = CollectionsExt.sizeOrDefault(list, 10);
        ArrayList annotations = new ArrayList(n2);

        // Annotations are taken from the original list, not from the flattened buffer, so there is
        // exactly one entry per input.
        for (TypeItem itm : (Iterable<TypeItem>) list) {
            annotations.add(itm.getAnnotations());
        }

        Iterator annotationIterator = annotations.iterator();

        if (annotationIterator.hasNext()) {
            Object merged = annotationIterator.next();
            while (annotationIterator.hasNext()) {
                Annotated next = (Annotated) annotationIterator.next();
                Annotated first = (Annotated) merged;
                FragmentHolder registry = Annotated.Companion;
                next.getClass();
                // Keep only the attributes that both sides share.
                if (!first.isEmpty() || !next.isEmpty()) {
                    ArrayList common = new ArrayList();
                    // Every type id registered in the shared registry is checked against both
                    // sides' arrayMap entries.
                    Collection ids = ((ConcurrentHashMap) registry.idPerType).values();
                    ids.getClass();

                    Iterator idIterator = ids.iterator();

                    while (idIterator.hasNext()) {
                        int id = ((Number) idIterator.next()).intValue();
                        TypeArgument firstArg = (TypeArgument) first.arrayMap.get(id);
                        TypeArgument nextArg = (TypeArgument) next.arrayMap.get(id);
                        TypeArgument shared;
                        if (firstArg == null) {
                            if (nextArg != null && ObjectUtils.equal(firstArg, nextArg)) {
                                shared = nextArg;
                            }
                            else {
                                shared = null;
                            }
                        }
                        else {
                            // A non-null entry is kept only if the other side holds an equal
                            // entry.
                            if (!ObjectUtils.equal(nextArg, firstArg)) {
                                shared = null;
                            }
                            else {
                                shared = firstArg;
                            }
                        }
                        if (shared != null) {
                            common.add(shared);
                        }
                    }

                    // The intersection replaces the running result, so the merge is a left fold
                    // over all inputs.
                    merged = FragmentHolder.fromList(common);
                }
            }
            Annotated commonAnnotations = (Annotated) merged;

            TypeItem resultType = null;
            // A single surviving member is returned directly, with no filtering.
            if (((Set)typeSet).size() == 1) {
                resultType = (TypeItem) CollectionUtils2.singleOrNull((Iterable)typeSet);
            }
            else {
                // The first filtering pass uses this calculator's own predicate, kind 0.
                ArrayList filtered = removeSubsumed(typeSet, new SubsumptionPredicate(2, this, 0));
                filtered.isEmpty();
                if (!filtered.isEmpty()) {
                    Iterator reducer = filtered.iterator();
                    if (!reducer.hasNext()) {
                        Checks.unsupportedOperation("Empty collection can't be reduced.");
                        return null;
                    }

                    Object reduced = reducer.next();

                    // Merges pairwise from the left. Two integer-literal types merge into one
                    // literal. A literal whose possible types contain the other operand gives way
                    // to that operand. Any other pair makes the result null.
                    while (reducer.hasNext()) {
                        TypeItem item = (TypeItem) reducer.next();
                        TypeItem current = (TypeItem) reduced;
                        if (current != null && item != null) {
                            TypeConstructorInfo currentOwner = current.getOwnerType();
                            TypeConstructorInfo itemOwner = item.getOwnerType();
                            boolean currentIsLiteral = currentOwner instanceof IntegerLiteralConstructor;
                            if (currentIsLiteral && itemOwner instanceof IntegerLiteralConstructor) {
                                Set currentTypes = ((IntegerLiteralConstructor) currentOwner).possibleTypes;
                                Set itemTypes = ((IntegerLiteralConstructor) itemOwner).possibleTypes;
                                Iterable currentIterable = (Iterable) currentTypes;
                                Iterable itemIterable = (Iterable) itemTypes;
                                currentIterable.getClass();
                                itemIterable.getClass();
                                // Union of both literals' possible types. For example, {Int, Long}
                                // and {Long, Short} give a literal over {Int, Long, Short}.
                                Set combined = CollectionUtils2.toMutableSet(currentIterable);
                                MutableCollectionUtils.mergeInto(combined, itemIterable);
                                IntegerLiteralConstructor literal = new IntegerLiteralConstructor(combined);
                                Annotated.Companion.getClass();
                                Annotated empty = Annotated.EMPTY;
                                empty.getClass();
                                String[] args = {"unknown integer literal type"};
                                reduced = TypeFactory.createSimpleType(ErrorScopes.create(ErrorScopeKind.INTEGER_LITERAL_TYPE_SCOPE, true, args), empty, literal, EmptyArgumentList.INSTANCE, false);
                                continue;
                            }
                            if (currentIsLiteral) {
                                if (((IntegerLiteralConstructor) currentOwner).possibleTypes.contains(item)) {
                                    reduced = item;
                                    continue;
                                }
                            }
                            else if (itemOwner instanceof IntegerLiteralConstructor && ((IntegerLiteralConstructor) itemOwner).possibleTypes.contains(reduced)) {
                                // The item is a literal that can already stand for the current
                                // result, so the current result is kept.
                                continue;
                            }
                        }
                        // Once the result is null, every later step takes this path as well,
                        // because current is null.
                        reduced = null;
                    }

                    resultType = (TypeItem) reduced;
                }

                // Fallback: filter again with the default type checker's predicate, kind 1.
                if (resultType == null) {
                    TypeChecker.Companion.getClass();
                    DefaultTypeChecker checker = TypeCheckerCompanion.DEFAULT;
                    ArrayList equalFiltered = removeSubsumed(filtered, (Function2)(new SubsumptionPredicate(2, checker, 1)));
                    equalFiltered.isEmpty();

                    if (equalFiltered.size() < 2) {
                        // Zero or one survivor gives that survivor or null.
                        resultType = (TypeItem) CollectionUtils2.singleOrNull((Iterable) equalFiltered);
                    }
                    else {
                        // Two or more survivors lead to a new holder built from the full typeSet,
                        // not from the filtered list.
                        resultType = new KotlinTypeInfoHolder(typeSet).createType();
                    }
                }
            }

            // The shared annotations are attached to the chosen type.
            return resultType.withAnnotations(commonAnnotations);
        }
        else {
            Checks.unsupportedOperation("Empty collection can't be reduced.");
            return null;
        }
    }
}
