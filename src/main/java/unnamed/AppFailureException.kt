/*
 * Declares an AppException subclass that passes only a message upward.
 */
package unnamed

class AppFailureException(message: String) : AppException(message)
