/*
 * An Error that carries a message and an optional cause.
 */
package unnamed

class WrappedError(message: String, cause: Throwable?) : Error(message, cause)
