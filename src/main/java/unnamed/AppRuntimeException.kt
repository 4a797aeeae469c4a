/*
 * Declares an open unchecked exception with no message that other exceptions can extend.
 */
package unnamed

open class AppRuntimeException() : RuntimeException()
