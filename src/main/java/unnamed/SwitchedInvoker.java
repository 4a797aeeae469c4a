/*
 * Lazy producer for a DescriptorBase, with kind choosing the result. Kind 0 builds the owner's
 * default simple type, kind 1 wraps its member scope in a ScopeWrapper, and any other kind makes a
 * ThisReceiver for the owner.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SwitchedInvoker implements Function0 {
    public final int kind;
    public final DescriptorBase owner;

    public SwitchedInvoker(DescriptorBase owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        DescriptorBase owner = this.owner;
        switch (i) {
            case 0:
                ScopeInfo scope = owner.memberScope();
                LayoutState layoutState = new LayoutState(1, this);
                SpecialType placeholder = TypeHelpers.placeholderType;
                // An error owner gives an error type carrying the owner's text instead of a built
                // type.
                if (ErrorTypes.isError(owner)) {
                    String[] args = {owner.toString()};
                    return ErrorTypes.createErrorType(ErrorKind.UNABLE_TO_SUBSTITUTE_TYPE, args);
                }
                TypeConstructorInfo constructor = owner.typeConstructor();
                // A null constructor is reported with code 12, and a null scope with code 13.
                // After reporting, throw null raises a NullPointerException.
                if (constructor != null) {
                    if (scope != null) {
                        List parameters = TypeHelpers.defaultProjections(constructor.getParameters());
                        return KotlinTypeBuilder.simpleType(TypeAttributeSet.EMPTY, constructor, parameters, false, scope, layoutState);
                    }
                    TypeHelpers.reportNull(13);
                    throw null;
                }
                TypeHelpers.reportNull(12);
                throw null;
            case 1:
                return new ScopeWrapper(owner.memberScope());
            default:
                return new ThisReceiver(owner);
        }
    }
}
