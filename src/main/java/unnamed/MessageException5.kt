/*
 * Open exception type that passes an optional message to its base.
 */
package unnamed

open class MessageException5(message: String?) : MessageExceptionBase(message)
