/*
 * Represents an array type such as T[] for reflection and stores a canonicalized component type.
 * Because of that, instances built from different Type objects for the same component compare
 * equal through Gson's type utilities.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;
import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Value implementation of GenericArrayType. Equality uses $Gson$Types.equals, so it can equal
 * other GenericArrayType implementations. The hash uses only the component type.
 */
public final class GenericArrayTypeValue implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeValue(Type componentType) {
        // A null component is rejected before canonicalize runs, so componentType is never null
        // and hashCode cannot fail.
        Objects.requireNonNull(componentType);
        this.componentType = $Gson$Types.canonicalize(componentType);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof GenericArrayType) && $Gson$Types.equals(this, (GenericArrayType) other);
    }

    @Override // java.lang.reflect.GenericArrayType
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the component's type name followed by [], for example java.lang.String[] for a
        // String component.
        return $Gson$Types.typeToString(this.componentType) + "[]";
    }
}
