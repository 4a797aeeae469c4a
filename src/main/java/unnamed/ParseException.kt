/*
 * Abstract unchecked exception with message and cause, for subclasses to specialise.
 */
package unnamed

abstract class ParseException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
