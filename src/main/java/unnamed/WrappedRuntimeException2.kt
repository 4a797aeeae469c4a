/*
 * A RuntimeException that carries a message and an optional cause.
 */
package unnamed

class WrappedRuntimeException2(message: String, cause: Throwable?) : RuntimeException(message, cause)
