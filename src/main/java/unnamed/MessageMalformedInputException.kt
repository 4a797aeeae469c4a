/*
 * A MalformedInputException that reports a caller-supplied message and always has input length
 * zero.
 */
package unnamed

import java.nio.charset.MalformedInputException

open class MessageMalformedInputException(final override val message: String) : MalformedInputException(0)
