/*
 * A Visibility named "internal" with false passed as isPublicApi, shared through one instance
 * created at class load.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class InternalVisibility extends Visibility {
    public static final InternalVisibility INSTANCE;

    static {
        INSTANCE = new InternalVisibility("internal", false);
    }

    public InternalVisibility(String name, boolean isPublicApi) {
        super(name, isPublicApi);
    }
}
