/*
 * Kotlin function-reference object whose invoke takes a Sequence and returns its iterator, usable
 * wherever a Function1 is expected.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;

public final class IteratorFunctionReference
    extends FunctionReferenceImpl
    implements Function1 {
    /**
     * One shared instance stands for Sequence.iterator().
     */
    public static final IteratorFunctionReference INSTANCE = new IteratorFunctionReference(1, Sequence.class, "iterator", "iterator()Ljava/util/Iterator;", 0);

    @Override
    public final Object invoke(Object p1) {
        Sequence children = (Sequence) p1;
        // getClass() acts as a null check: a null argument throws NullPointerException before
        // iterator() is reached.
        children.getClass();
        return children.iterator();
    }

    public IteratorFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
