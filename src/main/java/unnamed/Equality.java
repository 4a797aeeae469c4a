package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Intrinsics.areEqual under another of the renamer's names. */
public final class Equality {

    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
