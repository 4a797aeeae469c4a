/*
 * Static pass-throughs to Kotlin runtime helpers for Java callers; the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Intrinsics.areEqual and kotlin's Throwable.addSuppressed under the renamer's name. */
public final class LangUtils {

    private LangUtils() {
    }

    /**
     * True when both are null; otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void addSuppressed(Throwable error, Throwable suppressed) {
        ExceptionsKt.addSuppressed(error, suppressed);
    }
}
