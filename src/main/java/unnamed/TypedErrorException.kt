/*
 * An abstract InvalidArgumentException2 subtype that makes message a final, non-null override.
 */
package unnamed

public abstract class TypedErrorException(final override val message: String) : InvalidArgumentException2(message)
