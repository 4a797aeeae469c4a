package unnamed

/**
 * Common base of the message-only exceptions of this package (MessageException, MessageException5).
 */
open class MessageExceptionBase(message: String?) : RuntimeException(message)
