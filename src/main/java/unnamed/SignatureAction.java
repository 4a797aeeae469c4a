/*
 * A Function1 whose invoke runs one fixed sequence of calls on its argument, cast to wn5, and
 * always returns Unit.INSTANCE. caseIndex picks the sequence and methodName is passed as the first
 * argument of every call that takes one. The constructor only stores both values, so call sites
 * differ by index alone. An argument of another type fails with ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignatureAction implements Function1 {
    /**
     * Values 0 to 27 select a case, and any other value, negatives included, falls to default,
     * which runs the same single c call as case 3.
     */
    public final int caseIndex;
    public final String methodName;

    public SignatureAction(String methodName, int caseIndex) {
        this.caseIndex = caseIndex;
        this.methodName = methodName;
    }

    @Override
    public final Object invoke(Object obj) {
        // Several indices give identical sequences. Cases 1, 2, 17, 25 and 26 each make one a call
        // with qn4.b. Cases 3, 4, 21, 27 and default each make one c call with qn4.b. 0 and 24
        // match, 6 and 7 match, and 22 and 23 match. Editing one case does not change its twin.
        switch (this.caseIndex) {
            // Each case starts with getClass on the cast argument, so a null argument throws
            // NullPointerException before any call is made.
            case 0:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b, qn4.b);
                return Unit.INSTANCE;
            case 1:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b);
                return Unit.INSTANCE;
            case 2:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b);
                return Unit.INSTANCE;
            case 3:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b);
                return Unit.INSTANCE;
            case 4:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b);
                return Unit.INSTANCE;
            case 5:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b, qn4.b, qn4.b);
                return Unit.INSTANCE;
            // Cases 6, 7, 8, 16, 18, 19 and 20 each pass a one-element array first and then make
            // further calls in a fixed order.
            case 6:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, new kp2[]{qn4.b});
                ((wn5)obj).a(methodName, qn4.b);
                ((wn5)obj).c(methodName, qn4.a);
                return Unit.INSTANCE;
            case 7:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, new kp2[]{qn4.b});
                ((wn5)obj).a(methodName, qn4.b);
                ((wn5)obj).c(methodName, qn4.a);
                return Unit.INSTANCE;
            // Cases 8, 14, 15 and 16 end with b(xt2.BOOLEAN), the only call here that takes no
            // methodName.
            case 8:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, (kp2[])new kp2[]{qn4.b});
                ((wn5)obj).a(methodName, qn4.b);
                ((wn5)obj).a(methodName, qn4.b);
                ((wn5)obj).b(xt2.BOOLEAN);
                return Unit.INSTANCE;
            // The array form also takes longer arrays: case 9 passes four elements and case 15
            // passes two.
            case 9:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, (kp2[])new kp2[]{qn4.b, qn4.b, qn4.b, qn4.b});
                return Unit.INSTANCE;
            // Cases 10, 11 and 12 are the only ones that use qn4.c.
            case 10:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b, qn4.c);
                return Unit.INSTANCE;
            case 11:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, new kp2[]{qn4.c});
                return Unit.INSTANCE;
            case 12:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b, qn4.c);
                return Unit.INSTANCE;
            // Cases 6, 7 and 13 end with c(methodName, qn4.a), the only uses of qn4.a.
            case 13:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.a);
                return Unit.INSTANCE;
            case 14:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b);
                ((wn5)obj).b(xt2.BOOLEAN);
                return Unit.INSTANCE;
            case 15:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, (kp2[])new kp2[]{qn4.b, qn4.b});
                ((wn5)obj).b(xt2.BOOLEAN);
                return Unit.INSTANCE;
            case 16:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, (kp2[])new kp2[]{qn4.b});
                ((wn5)obj).a(methodName, qn4.b);
                ((wn5)obj).b(xt2.BOOLEAN);
                return Unit.INSTANCE;
            case 17:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b);
                return Unit.INSTANCE;
            case 18:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, (kp2[])new kp2[]{qn4.b});
                ((wn5)obj).a(methodName, qn4.b);
                return Unit.INSTANCE;
            case 19:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, (kp2[])new kp2[]{qn4.b});
                ((wn5)obj).c(methodName, qn4.b);
                return Unit.INSTANCE;
            case 20:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, (kp2[])new kp2[]{qn4.b});
                ((wn5)obj).a(methodName, qn4.b);
                ((wn5)obj).c(methodName, qn4.b);
                return Unit.INSTANCE;
            case 21:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b);
                return Unit.INSTANCE;
            case 22:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b, qn4.b);
                return Unit.INSTANCE;
            case 23:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b, qn4.b);
                return Unit.INSTANCE;
            case 24:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b, qn4.b);
                return Unit.INSTANCE;
            case 25:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b);
                return Unit.INSTANCE;
            case 26:
                ((wn5)obj).getClass();
                ((wn5)obj).a(methodName, qn4.b);
                return Unit.INSTANCE;
            case 27:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b);
                return Unit.INSTANCE;
            default:
                ((wn5)obj).getClass();
                ((wn5)obj).c(methodName, qn4.b);
                return Unit.INSTANCE;
        }
    }
}
