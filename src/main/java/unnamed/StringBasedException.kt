/*
 * A LightweightCancellationException built from a message alone.
 */
package unnamed

class StringBasedException(message: String?) : LightweightCancellationException(message)
