/*
 * Wraps a raw Class as a ReflectType: getType returns that class itself, and getAnnotations always
 * returns the shared empty list.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

public final class ClassTypeToken extends ReflectType {
    public final Class rawClass;

    public ClassTypeToken(Class rawClass) {
        this.rawClass = rawClass;
    }

    @Override
    public final Type getType() {
        return this.rawClass;
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyItemList.INSTANCE;
    }
}
