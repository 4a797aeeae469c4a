package unnamed

import kotlin.coroutines.coroutineContext

class DataFlow(val type: Int, val source: Any?) : iv1 {
	override suspend fun collect(collector: jv1) { 
	    if (this.type == 0) {
		    collector.emit(this.source)
		} else {
			// The block is run with a wrapped collector. Its intercepted continuation is released
			// even if the block throws.
			val safeCollector = qa5(collector, coroutineContext)
			try {
				(this.source as suspend (qa5) -> Unit).invoke(safeCollector)
			} finally {
				safeCollector.releaseIntercepted()
			}
	    }
	}
}
