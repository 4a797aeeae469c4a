/*
 * Visibility named "protected" whose constructor passes name and flag straight to Visibility;
 * PROTECTED is its shared instance.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedVisibility extends Visibility {
    public static final ProtectedVisibility PROTECTED = new ProtectedVisibility("protected", true);

    public ProtectedVisibility(String name, boolean flag) {
        super(name, flag);
    }
}
