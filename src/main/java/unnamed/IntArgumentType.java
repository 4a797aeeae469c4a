/*
 * An argument type holding an int whose resolved type is the int primitive from the context's type
 * factory.
 */
package unnamed;

public final class IntArgumentType extends BaseArgumentType {
    public IntArgumentType(int value) {
        super(value);
    }

    @Override
    public final DescriptorBase resolveType(ArgumentContext context) {
        TypeFactory factory = context.types();
        return factory.primitive(TypeKind.INT);
    }
}
