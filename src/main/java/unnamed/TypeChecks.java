package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

/** The renamer's name for kotlin.jvm.internal.TypeIntrinsics' `is MutableList` check. */
public final class TypeChecks {

    private TypeChecks() {
    }

    public static boolean isMutableList(Object value) {
        return TypeIntrinsics.isMutableList(value);
    }
}
