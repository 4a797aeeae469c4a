/*
 * Cancellation that ends a flow once no more elements are needed, recording which collector
 * stopped it, without capturing a stack trace.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class FlowAbortException(
    @Transient @JvmField val owner: FlowCollector<*>
) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
