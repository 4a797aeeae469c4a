/*
 * Open IllegalArgumentException subclass, built from a message and an optional cause.
 */
package unnamed

open class InvalidArgumentException2 : IllegalArgumentException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
