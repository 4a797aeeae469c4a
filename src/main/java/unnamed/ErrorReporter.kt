package unnamed

/** The renamer's name for outlined throw helpers: a missing view or value, a failed check. */
object ErrorReporter {
    /** View binding's "Missing required view with ID: ..." and other failed lookups. */
    @JvmStatic fun report(message: String?): Nothing = throw NullPointerException(message)
    @JvmStatic fun throwNullPointer(message: String?): Nothing = throw NullPointerException(message)
    @JvmStatic fun reportNull(message: String?): Nothing = throw NullPointerException(message)
    @JvmStatic fun fail(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportErrorFollowing(message: String?): Nothing = throw IllegalStateException(message)
}
