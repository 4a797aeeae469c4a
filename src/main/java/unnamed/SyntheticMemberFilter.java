/*
 * A function reference to Member.isSynthetic. Invoking it on a java.lang.reflect.Member returns
 * whether that member is synthetic, and the name, owner and signature overrides describe the
 * reference. INSTANCE is a shared instance built with the value 1.
 */
package unnamed;

import java.lang.reflect.Member;

import kotlin.jvm.functions.Function1;

public final class SyntheticMemberFilter extends MemberReference implements Function1 {
    public static final SyntheticMemberFilter INSTANCE = new SyntheticMemberFilter(1);

    public SyntheticMemberFilter(int i) {
        super(i);
    }

    @Override
    public final String getName() {
        return "isSynthetic";
    }

    @Override
    public final ReflectOwner getOwner() {
        return KClassFactory.factory.getKClass(Member.class);
    }

    @Override
    public final String getSignature() {
        return "isSynthetic()Z";
    }

    @Override
    public final Object invoke(Object obj) {
        Member member = (Member) obj;
        // Throws ClassCastException for an argument that is not a Member.
        return Boolean.valueOf(member.isSynthetic());
    }
}
