package unnamed

/**
 * Items must be non-empty, because the shift computed in run() takes a remainder by items.size.
 */
class MapSourceSyncLoop(
    val controller: PagerController,
    val items: ArrayList<*>,
    val delay: Float,
    val scheduler: UpdateScheduler,
    val settings: FloatStateHolder
) {
    /**
     * Never returns normally. Each pass waits for one frame and feeds that frame's time to the
     * next SyncStep.
     */
    suspend fun run() {
        val lastTime = LongHolder()

        // Инициализируем время до начала цикла
        lastTime.value = Utils.awaitFrameWithClock(FunctionDispatcher(6))

        while (true) {
            // A fresh holder on every pass, so an update request never carries over to the next
            // frame.
            val needsUpdate = BooleanHolder()

            lastTime.value = Utils.awaitFrameWithClock(
                SyncStep(lastTime, delay, controller, items, needsUpdate, scheduler, settings)
            )

            // When the step asked for it, jump to an index near Int.MAX_VALUE / 2 that is a multiple of the item count
            if (needsUpdate.value) {
                val epochSize = 1073741823
                // Example with 10 items: 1073741823 % 10 = 3, so shift = 1073741820, which is a
                // multiple of 10.
                val shift = epochSize - (epochSize % items.size)
                val productSource = controller.state.current as ProductSource
                controller.runUpdate(FlowSource2.Default, LayoutUpdateCoroutine(controller, shift, productSource.intValue(), null))
            }
        }
    }
}
