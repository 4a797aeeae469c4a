package unnamed

@Suppress("SpellCheckingInspection")
class LoopingEmitter(
    val owner: HostStateOwner
) : suspend (jv1<hn5>, Int) -> Unit {

    override suspend fun invoke(
        collector: jv1<hn5>,
        repeat: Int
    ) {
        // A positive repeat emits only START. Otherwise STOP follows after a zero pause.
        if (repeat > 0) {
            collector.emit(hn5.START)
            return
        }
        Delays.pause(0L)
        collector.emit(hn5.STOP)
        // Long.MAX_VALUE: in practice never reaches the reset below
        Delays.pause(Long.MAX_VALUE)
        collector.emit(hn5.STOP_AND_RESET_REPLAY_CACHE)
    }
}
