/*
 * Declares an exception that only passes its message to MessageException.
 */
package unnamed

class MessageException2(message: String) : MessageException(message)
