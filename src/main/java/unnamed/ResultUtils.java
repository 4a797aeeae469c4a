package unnamed;

/** The renamer's name for kotlin.ResultKt, whose throwOnFailure compiled coroutine bodies call. */
public final class ResultUtils {

    private ResultUtils() {
    }

    /** Rethrows the exception of a failed continuation result; any other value passes. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
