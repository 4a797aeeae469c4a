package unnamed

import java.util.concurrent.CancellationException

/**
 * A base for cancellation exceptions that skips capturing a stack trace,
 * avoiding the cost of generating one.
 */
abstract class QuietCancellationException(message: String) : CancellationException(message) {
    /**
     * Final so subclasses keep skipping the trace. The shared STACK_TRACE is stored instead.
     */
    final override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
