/*
 * Defines a Visibility subclass whose shared INVISIBLE_FAKE instance has the name invisible_fake
 * and a false flag.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class InvisibleFakeType extends Visibility {
    public static final InvisibleFakeType INVISIBLE_FAKE = new InvisibleFakeType("invisible_fake", false);

    public InvisibleFakeType(String name, boolean flag) {
        super(name, flag);
    }
}
