/*
 * Exception type that carries only a message, built on TypedErrorException.
 */
package unnamed

class ErrorMessageException(message: String) : TypedErrorException(message)
