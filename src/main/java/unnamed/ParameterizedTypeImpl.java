/*
 * Generic type made from an optional owner, a raw type and type arguments, built for Gson's type
 * handling. The constructor checks its inputs before it stores them.
 */
package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;
import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * Immutable ParameterizedType. Owner, raw type and every argument are canonicalized on
 * construction, and equality uses $Gson$Types.equals, so it can equal other ParameterizedType
 * implementations.
 */
public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // The raw type must not be null; the owner may be null.
        Objects.requireNonNull(rawType);
        if (rawType instanceof Class) {
            Class<?> rawTypeAsClass = (Class) rawType;
            // A nested class that is not static needs an owner. For example, an inner class passed
            // with a null owner fails checkArgument.
            boolean isStaticOrTopLevel = Modifier.isStatic(rawTypeAsClass.getModifiers()) || rawTypeAsClass.getEnclosingClass() == null;
            $Gson$Preconditions.checkArgument(ownerType != null || isStaticOrTopLevel);
        }
        this.ownerType = ownerType == null ? null : $Gson$Types.canonicalize(ownerType);
        this.rawType = $Gson$Types.canonicalize(rawType);
        // Cloning keeps later writes to the caller's array from changing this type.
        this.typeArguments = (Type[]) typeArguments.clone();
        for (int t = 0; t < this.typeArguments.length; t++) {
            Objects.requireNonNull(this.typeArguments[t]);
            // Primitive classes such as int.class are rejected as type arguments.
            $Gson$Preconditions.checkArgument(!(this.typeArguments[t] instanceof Class) || !((Class) this.typeArguments[t]).isPrimitive());
            Type[] typeArr = this.typeArguments;
            // Canonicalizing replaces each argument in this object's own copy.
            typeArr[t] = $Gson$Types.canonicalize(typeArr[t]);
        }
    }

    @Override 
    public final boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && $Gson$Types.equals(this, (ParameterizedType) obj);
    }

    @Override 
    public final Type[] getActualTypeArguments() {
        // A copy is returned so callers cannot alter the stored arguments.
        return (Type[]) this.typeArguments.clone();
    }

    @Override 
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override 
    public final Type getRawType() {
        return this.rawType;
    }

    @Override 
    public final int hashCode() {
        // XORs the argument-array hash, the raw type hash and the owner hash, with a null owner
        // counting as 0.
        int hashCode = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        Type type = this.ownerType;
        return (type != null ? type.hashCode() : 0) ^ hashCode;
    }

    @Override 
    public final String toString() {
        Type[] typeArr = this.typeArguments;
        int length = typeArr.length;
        // With no arguments the result is only the raw type, with no empty angle brackets.
        if (length == 0) {
            return $Gson$Types.typeToString(this.rawType);
        }
        // Capacity guesses about 30 characters per part; two arguments give (2+1)*30 = 90.
        StringBuilder sb = new StringBuilder((length + 1) * 30);
        sb.append($Gson$Types.typeToString(this.rawType));
        sb.append("<");
        sb.append($Gson$Types.typeToString(typeArr[0]));
        for (int i = 1; i < length; i++) {
            sb.append(", ");
            sb.append($Gson$Types.typeToString(typeArr[i]));
        }
        // Arguments are joined with ", " and wrapped in angle brackets, giving a form like
        // Map<String, Integer>.
        return sb.append(">").toString();
    }
}
