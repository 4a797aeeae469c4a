/*
 * Passes owner, name, signature and flags straight to PropertyReference1Impl, and tags the
 * reference as a DevOption.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;

/** kotlin.jvm.internal.PropertyReference1Impl for a read-only AppSettings property. */
public class PropertyReference2 extends PropertyReference1Impl implements DevOption {

    public PropertyReference2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
