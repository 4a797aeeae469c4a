/*
 * An IOException whose only state is the given Throwable as its cause.
 */
package unnamed

import java.io.IOException

class WrappedIoException(cause: Throwable) : IOException(cause)
