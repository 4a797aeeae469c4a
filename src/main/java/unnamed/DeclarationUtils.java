/*
 * Predicates and lookups over Kotlin class descriptors that tell inline classes from multi-field
 * value classes by the representation object a descriptor returns. An InlineClassRepresentation
 * marks an inline class and carries its underlying property name and type, while a
 * MultiFieldRepresentation marks a multi-field value class. Declaration-level checks first reach a
 * class descriptor, either through the owner type's target or through rename() on a property
 * without an owner classifier, and then inspect that representation. Nodes that are not class
 * descriptors, and descriptors without the matching representation, give false or null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.InlineClassRepresentation;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public abstract class DeclarationUtils {
    public static final int LOADED;

    static {
        LOADED = 0;
        QualifiedName qualifiedName = new QualifiedName("kotlin.jvm.JvmInline");
        qualifiedName.parent();
        Name shortName = qualifiedName.shortName();
        shortName.getClass();
        QualifiedName.topLevel(shortName).normalized();
    }

    /**
     * True only for a property accessor whose property has no owner classifier, whose rename()
     * result is a class descriptor, and whose representation contains the property's name; every
     * other declaration gives false.
     */
    public static final boolean isInlineClassMember(Declaration declaration) {
        if (declaration instanceof PropertyAccessor) {
            PropertyDeclaration property = ((PropertyAccessor) declaration).property;
            if (property.getOwnerClassifier() == null) {
                TransformableNode node = property.rename();
                ClassDescriptor classDescriptor = node instanceof ClassDescriptor ? (ClassDescriptor) node : null;
                if (classDescriptor != null) {
                    InlineRepresentation representation = classDescriptor.getRepresentation();
                    if (representation != null) {
                        Name name = property.getName();
                        name.getClass();
                        if (representation.containsProperty(name)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the owner type's target is a multi-field value class and InlineUtils does not
     * report the descriptor as nullable; the getClass call throws on a null descriptor.
     */
    public static final boolean isUnderlyingNullable(DescriptorBase descriptorBase) {
        descriptorBase.getClass();
        ClassifierRef target = descriptorBase.getOwnerType().getTarget();
        return target != null && isMultiFieldValueClass(target) && !InlineUtils.isNullable(descriptorBase);
    }

    /**
     * Returns the underlying type only for an inline class; a target that is not a class
     * descriptor, or one with a multi-field representation or none, gives null.
     */
    public static final UnderlyingTypeRef getUnderlyingType(DescriptorBase descriptorBase) {
        ClassifierRef target = descriptorBase.getOwnerType().getTarget();
        if (!(target instanceof ClassDescriptor)) {
            target = null;
        }
        ClassDescriptor classDescriptor = (ClassDescriptor) target;
        if (classDescriptor != null) {
            int i = ModifierFlags.NONE;
            InlineRepresentation representation = classDescriptor.getRepresentation();
            InlineClassRepresentation inlineRepresentation = representation instanceof InlineClassRepresentation ? (InlineClassRepresentation) representation : null;
            if (inlineRepresentation != null) {
                return (UnderlyingTypeRef) inlineRepresentation.underlyingType;
            }
        }
        return null;
    }

    public static final boolean isInlineOrMultiFieldClass(TransformableNode node) {
        return isInlineClassDescriptor(node) || isMultiFieldValueClass(node);
    }

    /**
     * Unlike isMultiFieldValueClass, this throws NullPointerException on a null node because of
     * the getClass call.
     */
    public static final boolean isInlineClassDescriptor(TransformableNode node) {
        node.getClass();
        if (node instanceof ClassDescriptor) {
            return ((ClassDescriptor) node).getRepresentation() instanceof InlineClassRepresentation;
        }
        return false;
    }

    public static final boolean isMultiFieldValueClass(TransformableNode node) {
        return (node instanceof ClassDescriptor) && (((ClassDescriptor) node).getRepresentation() instanceof MultiFieldRepresentation);
    }

    /**
     * A property with an owner classifier is rejected before any lookup; otherwise the inline
     * representation's underlying property name, left null when the node is not an inline class
     * descriptor, is compared with the property's own name through ObjectUtils.areEqual.
     */
    public static final boolean isInlineClassUnderlyingProperty(ValueProperty property) {
        if (property.getOwnerClassifier() == null) {
            TransformableNode node = property.rename();
            Name classifierName = null;
            ClassDescriptor classDescriptor = node instanceof ClassDescriptor ? (ClassDescriptor) node : null;
            if (classDescriptor != null) {
                int i = ModifierFlags.NONE;
                InlineRepresentation representation = classDescriptor.getRepresentation();
                InlineClassRepresentation inlineRepresentation = representation instanceof InlineClassRepresentation ? (InlineClassRepresentation) representation : null;
                if (inlineRepresentation != null) {
                    classifierName = inlineRepresentation.underlyingPropertyName;
                }
            }
            return ObjectUtils.areEqual(classifierName, property.getName());
        }
        return false;
    }
}
