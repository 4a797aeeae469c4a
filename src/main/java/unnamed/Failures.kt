package unnamed

/**
 * Errors DbHelper raises while building its configurations and uploading data.
 */
object Failures {
    /** Throws IllegalStateException with the parts joined into one message. */
    fun raise(vararg parts: Any?): Nothing = throw IllegalStateException(parts.joinToString(""))

    /** Throws for an item whose estimated upload size is beyond what one transfer may carry. */
    fun itemTooLarge(size: Long, uuid: String): Nothing =
        throw IllegalStateException("Item $uuid is too large to synchronize ($size bytes)")
}
