/*
 * Function object for Member.isSynthetic. invoke casts its single argument to a Member and returns
 * the boxed boolean. The overrides report its name, owning class and JVM signature as reflection
 * metadata.
 */
package unnamed;

import java.lang.reflect.Member;

import kotlin.jvm.functions.Function1;

public final class IsSyntheticFunction extends ReflectedFunction implements Function1 {
    public static final IsSyntheticFunction INSTANCE = new IsSyntheticFunction(1);

    @Override // unnamed.ReflectedFunction
    public final String getName() {
        return "isSynthetic";
    }

    @Override // unnamed.ReflectedFunction
    public final DeclarationContainer getOwner() {
        return KClassFactory.instance.classFor(Member.class);
    }

    @Override // unnamed.ReflectedFunction
    public final String getSignature() {
        // JVM method descriptor: no parameters and a boolean return.
        return "isSynthetic()Z";
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Member member = (Member) obj;
        // Fails with NullPointerException on a null argument before isSynthetic is called.
        member.getClass();
        return Boolean.valueOf(member.isSynthetic());
    }

    public IsSyntheticFunction(int arity) {
        super(arity);
    }
}
