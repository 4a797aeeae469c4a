/*
 * Marks a delegate type as definitely not null and prints it as the delegate followed by " & Any".
 * Substitution and delegate replacement both rebuild the wrapper with the same nullable flag,
 * while asking for a nullable version unwraps to the delegate. resolveType tries a
 * definitely-not-null form, then an intersection form, then plain non-null marking.
 */
package unnamed;

public final class NotNullMarkedType extends DelegatingTypeBase implements CustomTypeMarker {

    public final boolean nullable;

    @Override
    public final SimpleTypeBase getDelegate() {
        return this.delegate;
    }

    @Override
    public final DelegatingTypeBase replaceDelegate(SimpleTypeBase delegate) {
        return new NotNullMarkedType(delegate, this.nullable);
    }

    public final SimpleTypeBase delegate;

    @Override
    public final boolean isStubType() {
        this.delegate.getOwnerType();
        // The type counts as a stub only when the delegate's owner descriptor is a type parameter
        // symbol.
        return this.delegate.getOwnerType().getDescriptor() instanceof TypeParameterSymbol;
    }

    @Override
    public final boolean isMarkedNullable() {
        // Never nullable, since the wrapper stands for the non-null form of its delegate.
        return false;
    }

    @Override
    public final SimpleTypeBase substitute(TypeAttributeSet replacement) {
        replacement.getClass();
        return new NotNullMarkedType(this.delegate.substitute(replacement), this.nullable);
    }

    @Override
    public final SimpleTypeBase withNullability(boolean nullable) {
        // Asking for nullable drops the marker and returns the delegate made nullable; asking for
        // non-null keeps this wrapper as is.
        return nullable ? this.delegate.withNullability(nullable) : this;
    }

    @Override
    public final String toString() {
        return this.delegate + " & Any";
    }

    @Override
    public final ResolvedType resolveType(DescriptorBase descriptorBase) {
        descriptorBase.getClass();
        ResolvedType kotlinType = descriptorBase.getKotlinType();
        // The nullable flag is passed to the definitely-not-null attempt. If that yields null, an
        // intersection-based form is tried, and as a last step the type is simply marked not
        // nullable.
        NotNullMarkedType notNullType = CoordinateParser.makeDefinitelyNotNull(kotlinType, this.nullable);
        if (notNullType != null) {
            return notNullType;
        }
        SimpleTypeBase intersectionType = RealmValueConverter.makeIntersectionNotNull(kotlinType);
        if (intersectionType != null) {
            return intersectionType;
        }
        return kotlinType.markNullable(false);
    }

    public NotNullMarkedType(SimpleTypeBase delegate, boolean nullable) {
        this.delegate = delegate;
        this.nullable = nullable;
    }
}
