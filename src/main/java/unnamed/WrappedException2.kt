/*
 * Exception subclass that carries a message together with the throwable that caused it.
 */
package unnamed

class WrappedException2(message: String, cause: Throwable) : Exception(message, cause)
