/*
 * Open exception carrying only a message, passed to MessageExceptionBase.
 */
package unnamed

open class MessageException(message: String?) : MessageExceptionBase(message)
