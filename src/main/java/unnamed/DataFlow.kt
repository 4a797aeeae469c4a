/*
 * Emits the stored source once for type 0; any other type runs source as a suspend block on a
 * SafeCollector that wraps the downstream collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.coroutineContext

class DataFlow(val type: Int, val source: Any?) : Flow<Any?> {
	override suspend fun collect(collector: FlowCollector<Any?>) { 
	    if (this.type == 0) {
		    collector.emit(this.source)
		} else {
			val safeCollector = SafeCollector(collector, coroutineContext)
			try {
				(this.source as suspend (SafeCollector<Any?>) -> Unit).invoke(safeCollector)
			} finally {
				// This sits in finally, so the wrapper's intercepted continuation is released even
				// when the block throws.
				safeCollector.releaseIntercepted()
			}
	    }
	}
}
