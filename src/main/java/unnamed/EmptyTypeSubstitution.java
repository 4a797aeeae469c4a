/*
 * Type substitution that replaces nothing: every projection lookup returns null.
 */
package unnamed;

public final class EmptyTypeSubstitution extends TypeSubstitutionBase {
    @Override
    public final ProjectionRef getProjection(TypeRef type) {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
