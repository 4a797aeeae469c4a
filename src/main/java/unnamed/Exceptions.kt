package unnamed

/** The renamer's name for outlined throws of IllegalStateException and IllegalArgumentException. */
object Exceptions {
    @JvmStatic fun illegalState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun throwIllegalState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun throwIllegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)
}

/** kotlin.ResultKt.throwOnFailure under another of the renamer's names, and a bare IllegalStateException. */
object ExceptionThrower {
    @JvmStatic fun throwOnFailure(result: Any?) = ResultUtils.throwOnFailure(result)
    @JvmStatic fun raise(): Nothing = throw IllegalStateException()
}
