/*
 * A LightweightCancellationException subtype built from just a message string.
 */
package unnamed

public class DetailedException2(message: String) : LightweightCancellationException(message)
