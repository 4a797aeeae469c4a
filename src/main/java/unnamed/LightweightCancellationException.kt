/*
 * Cancellation exception base whose fillInStackTrace records no frames, so instances carry an
 * empty stack trace.
 */
package unnamed

import java.util.concurrent.CancellationException

abstract class LightweightCancellationException(message: String?) : CancellationException(message) {
    final override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
