/*
 * Immutable value holding a method's return type, value parameters, type parameters and errors,
 * with equality and hashing over all four fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MethodSignature
{
    public final DescriptorBase returnType;
    public final List valueParameters;
    public final ArrayList typeParameters;
    public final List errors;
    
    public MethodSignature(final DescriptorBase descriptorBase, final List list, final ArrayList list2, final List list3) {
        super();
        this.returnType = descriptorBase;
        this.valueParameters = list;
        this.typeParameters = list2;
        this.errors = list3;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof MethodSignature) {
                final MethodSignature methodSignature = (MethodSignature)o;
                // Lists are compared with List.equals, so parameter order matters.
                if (this.returnType.equals(methodSignature.returnType) && this.valueParameters.equals(methodSignature.valueParameters) && this.typeParameters.equals(methodSignature.typeParameters) && this.errors.equals(methodSignature.errors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Folds the return type, value-parameter and type-parameter hashes as h * 31 + next. It
        // passes that through HashUtils.combineHash with 31 and false, then adds the errors' hash.
        return this.errors.hashCode() + HashUtils.combineHash((this.typeParameters.hashCode() + (this.valueParameters.hashCode() + (this.returnType.hashCode() * 31 + 0) * 31) * 31) * 31, 31, false);
    }
    
    @Override
    public final String toString() {
        // receiverType and hasStableParameterNames are printed as fixed text because the class has
        // no fields for them.
        return "MethodSignatureData(returnType=" + this.returnType + ", receiverType=null, valueParameters=" + this.valueParameters + ", typeParameters=" + this.typeParameters + ", hasStableParameterNames=false, errors=" + this.errors + ")";
    }
}
