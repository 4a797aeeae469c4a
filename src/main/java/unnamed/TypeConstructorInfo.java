/*
 * Describes a type by its constructor, nullability mark, declaration, parameter list and
 * supertypes.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface TypeConstructorInfo extends TypeMarker {
    ConstructorHandle getConstructor();

    boolean isMarkedNullable();

    DeclarationInfo getDeclaration();

    List getParameters();

    Collection getSupertypes();
}
