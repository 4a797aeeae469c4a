/*
 * Turns a count into sharing commands for a shared flow. A positive count emits START at once,
 * while zero or less emits STOP and then suspends.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.FlowCollector

@Suppress("SpellCheckingInspection")
class LoopingEmitter(
    val owner: SharingStarted
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<SharingCommand>,
        repeat: Int
    ) {
        // For example, repeat 1 or 5 returns right after START, while 0 or -1 falls through to
        // STOP.
        if (repeat > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(0L)
        collector.emit(SharingCommand.STOP)
        // Long.MAX_VALUE: in practice never reaches the reset below
        delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
