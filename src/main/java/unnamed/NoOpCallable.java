/*
 * Shared, stateless caller for a declaration that cannot be invoked: it has no parameters, no
 * member and a void return type, and call always throws.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public final class NoOpCallable implements ReflectionCaller {
    public static final NoOpCallable INSTANCE = new NoOpCallable();

    @Override
    public final List getParameters() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Member getMember() {
        return null;
    }

    @Override
    public final Object call(Object[] objArr) {
        // A null argument array throws NullPointerException before the
        // UnsupportedOperationException is reached.
        objArr.getClass();
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override
    public final Type getReturnType() {
        // Void.TYPE is the class of primitive void, not java.lang.Void.
        Class cls = Void.TYPE;
        cls.getClass();
        return cls;
    }
}
