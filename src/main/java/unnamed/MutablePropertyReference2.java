/*
 * A Kotlin mutable property reference that also counts as a DevOption; it adds no behaviour of its
 * own.
 */
package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** kotlin.jvm.internal.MutablePropertyReference1Impl for a writable AppSettings property. */
public class MutablePropertyReference2 extends MutablePropertyReference1Impl implements DevOption {

    /**
     * All four arguments go unchanged to MutablePropertyReference1Impl.
     */
    public MutablePropertyReference2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
