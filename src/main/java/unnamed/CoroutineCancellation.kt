/*
 * Cancellation exception that keeps an empty stack trace instead of capturing frames.
 */
package unnamed

import java.util.concurrent.CancellationException

abstract class CoroutineCancellation(message: String) : CancellationException(message) {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
