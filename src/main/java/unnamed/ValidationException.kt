/*
 * An exception that only passes an optional message on to MessageException.
 */
package unnamed

class ValidationException(message: String?) : MessageException(message)
