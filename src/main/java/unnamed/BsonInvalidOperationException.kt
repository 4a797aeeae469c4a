package unnamed

class BsonInvalidOperationException(message: String?, cause: Throwable?) : BsonBaseException(message, cause) {
    /**
     * Both message and cause are printed, even when they are null.
     */
    override fun toString(): String {
        return "BsonInvalidOperationException(message=$message, cause=$cause)"
    }
}
