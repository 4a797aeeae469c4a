/*
 * Immutable value pairing a type parameter descriptor with a type attribute; equals, hashCode and
 * toString all work from these two fields only.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute;

public final class DataToEraseUpperBound {
    public final TypeParameterDescriptor typeParameter;
    public final TypeAttribute typeAttr;

    public DataToEraseUpperBound(TypeParameterDescriptor typeParameter, TypeAttribute typeAttr) {
        // getClass() on a null argument throws NullPointerException, so both fields are never
        // null, which hashCode relies on when it calls them without checks.
        typeParameter.getClass();
        typeAttr.getClass();
        this.typeParameter = typeParameter;
        this.typeAttr = typeAttr;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof DataToEraseUpperBound)) {
            return false;
        }
        DataToEraseUpperBound this_ = (DataToEraseUpperBound) other;
        return ObjectUtils.areEqual(this_.typeParameter, this.typeParameter) && ObjectUtils.areEqual(this_.typeAttr, this.typeAttr);
    }

    @Override
    public final int hashCode() {
        // The result is attribute hash plus 32 times parameter hash (31 * h + h); e.g. parameter
        // hash 2 and attribute hash 5 give 64 + 5 = 69.
        int hashCode = this.typeParameter.hashCode();
        return this.typeAttr.hashCode() + (hashCode * 31) + hashCode;
    }

    @Override
    public final String toString() {
        return "DataToEraseUpperBound(typeParameter=" + this.typeParameter + ", typeAttr=" + this.typeAttr + ")";
    }
}
