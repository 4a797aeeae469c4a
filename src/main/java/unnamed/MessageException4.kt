/*
 * Defines an open exception type that only passes its message to MessageException8.
 */
package unnamed

open class MessageException4(message: String) : MessageException8(message)
