/*
 * Normalizes type nodes. Captured types get a fresh captured constructor built for subtyping,
 * nullable intersections have every member made nullable, and flexible types are handled bound by
 * bound. normalizeProjection is the entry point: it unwraps the descriptor, dispatches to
 * approximateCapturedType, and finally reattaches the original type's enhancement after passing it
 * through a TransformFunction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class TypeNormalizer {

    /**
     * Shared instance; the class keeps no state of its own.
     */
    public static final TypeNormalizer INSTANCE = new TypeNormalizer();

    public static SimpleTypeNode approximateCapturedType(SimpleTypeNode type) {
        TypeConstructorInfo typeConstructorInfo = type.getConstructor();
        UnwrappedTypeNode nullableAlternative = null;
        IntersectionConstructor newIntersection = null;
        if (typeConstructorInfo instanceof CapturedConstructor) {
            CapturedConstructor capturedConstructor = (CapturedConstructor) typeConstructorInfo;
            TypeProjectionNode projection = capturedConstructor.projection;
            TypeProjectionNode inProjection;
            // Only an in-projection supplies a lower type; any other projection kind leaves it
            // null.
            if (projection.getProjectionKind() == VarianceKind.IN_VARIANCE) {
                inProjection = projection;
            } else {
                inProjection = null;
            }
            DescriptorBase projectedType;
            UnwrappedTypeNode lowerType;
            if (inProjection != null && (projectedType = inProjection.getType()) != null) {
                lowerType = projectedType.unwrap();
            } else {
                lowerType = null;
            }
            CapturedTypeConstructorNode newConstructor = capturedConstructor.newConstructor;
            // The new constructor is built once per captured constructor and stored on it, so
            // later normalizations reuse the same object.
            if (newConstructor == null) {
                Iterable supertypes = (Iterable) capturedConstructor.getSupertypes();
                ArrayList arrayList = new ArrayList<>(CollectionsExt.sizeOrDefault(supertypes, 10));
                for (DescriptorBase supertype : (Iterable<DescriptorBase>) supertypes) {
                    // Supertypes are unwrapped and handed over as a list through ListSupplier.
                    arrayList.add(supertype.unwrap());
                }
                ListSupplier supplier = new ListSupplier(1, arrayList);
                newConstructor = new CapturedTypeConstructorNode(projection, supplier, null, 8);
                capturedConstructor.newConstructor = newConstructor;
            }
            TypeAttributeSet attributes = type.getAttributes();
            boolean markedNullable = type.isMarkedNullable();
            CaptureMode captureMode = CaptureMode.FOR_SUBTYPING;
            // The nullability and attributes of the original type carry over, and the mode is
            // FOR_SUBTYPING.
            return new CapturedTypeNode(captureMode, newConstructor, lowerType, attributes, markedNullable, 32);
        }
        // Non-nullable intersections and all other constructors fall through and are returned
        // unchanged.
        if (typeConstructorInfo instanceof IntersectionConstructor && type.isMarkedNullable()) {
            IntersectionConstructor intersection = (IntersectionConstructor) typeConstructorInfo;
            Iterable intersectedTypes = intersection.intersectedTypes;
            ArrayList arrayList2 = new ArrayList<>(CollectionsExt.sizeOrDefault(intersectedTypes, 10));
            boolean changed = false;
            // Each member becomes nullable, so an intersection of A and B marked nullable becomes
            // one of A? and B?.
            for (DescriptorBase member : (Iterable<DescriptorBase>) intersectedTypes) {
                member.getClass();
                UnwrappedTypeNode nullableMember = NullabilityUtils.makeNullable(member);
                nullableMember.getClass();
                arrayList2.add(nullableMember);
                changed = true;
            }
            // changed is set on the first member, so only an empty intersection skips the rebuild
            // and reuses the original constructor.
            if (changed) {
                DescriptorBase alternative = intersection.alternative;
                if (alternative != null) {
                    nullableAlternative = NullabilityUtils.makeNullable(alternative);
                    nullableAlternative.getClass();
                }
                arrayList2.isEmpty();
                // LinkedHashSet keeps the member order while dropping members that became equal
                // after being made nullable.
                LinkedHashSet set = new LinkedHashSet<>(arrayList2);
                set.hashCode();
                newIntersection = new IntersectionConstructor(set);
                // The alternative type, if present, is made nullable as well.
                newIntersection.alternative = nullableAlternative;
            }
            // In both cases the type is rebuilt by createType rather than returned as it came in.
            type = (newIntersection != null ? newIntersection : intersection).createType();
        }
        return type;
    }

    public final UnwrappedTypeNode normalizeProjection(TypeDescriptor wz) {
        wz.getClass();
        if (!(wz instanceof DescriptorBase)) {
            // Any descriptor that is not a DescriptorBase is rejected with "Failed requirement.".
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        }
        UnwrappedTypeNode unwrapped = ((DescriptorBase) wz).unwrap();
        UnwrappedTypeNode result;
        if (unwrapped instanceof SimpleTypeNode) {
            result = approximateCapturedType((SimpleTypeNode) unwrapped);
        } else {
            if (!(unwrapped instanceof FlexibleTypeNode)) {
                // Unwrapped forms other than simple and flexible go to noBranchMatched.
                ErrorHelper.noBranchMatched();
                return null;
            }
            FlexibleTypeNode flexibleType = (FlexibleTypeNode) unwrapped;
            SimpleTypeNode upperBound = flexibleType.upperBound;
            SimpleTypeNode lowerBound = flexibleType.lowerBound;
            SimpleTypeNode newLowerBound = approximateCapturedType(lowerBound);
            SimpleTypeNode newUpperBound = approximateCapturedType(upperBound);
            // The comparison is by identity: the flexible type is reused when neither bound was
            // replaced, and otherwise a new flexible type is built from the normalized bounds.
            result = newLowerBound == lowerBound && newUpperBound == upperBound ? unwrapped : TypeFactory.flexible(newLowerBound, newUpperBound);
        }
        TransformFunction transform = new TransformFunction(1, this, 4);
        DescriptorBase enhancement = WriteCancelHelper.getEnhancement(unwrapped);
        // The enhancement is read from the unwrapped input, not from the result, so it survives
        // normalization; when there is none, null is passed to withEnhancement.
        return WriteCancelHelper.withEnhancement(result, enhancement != null ? (DescriptorBase) transform.invoke(enhancement) : null);
    }
}
