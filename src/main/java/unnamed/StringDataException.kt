/*
 * An internal exception that passes its message straight to MessageException7.
 */
package unnamed

internal class StringDataException(message: String) : MessageException7(message)
