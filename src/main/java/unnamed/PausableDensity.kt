/*
 * Wraps a DensityConverter, forwarding every conversion to delegate, and adds pause and stop
 * coordination through one shared signal. requestPause and requestStop set their flag and release
 * the signal only when a coroutine is waiting on it. waitForPause suspends until such a release
 * unless a flag is already set. awaitResume waits on the signal and then clears both flags.
 */
package unnamed

class PausableDensity(val delegate: DensityConverter) : DensityConverter {
    val signal = RunningJob()

    var paused = false
    var stopped = false

    fun requestStop() {
        stopped = true
        if (signal.hasWaiter()) {
            signal.release(null)
        }
    }

    // --- API ---

    fun requestPause() {
        paused = true
        if (signal.hasWaiter()) {
            signal.release(null)
        }
    }

    suspend fun awaitResume() {
        signal.await()
        paused = false
        stopped = false
    }

    // --- Pause suspension ---

    suspend fun waitForPause(): Boolean {
        if (!paused && !stopped) {
            signal.await()
            signal.release(null)
        }
        // True for a pause request, false when only a stop was requested.
        return paused
    }

    // --- proxy DensityConverter ---

    override fun getDensity(): Float =
        delegate.getDensity()

    override fun roundToPx(sp: Float): Int = delegate.roundToPx(sp)

    override fun toSp(dp: Float): Long = delegate.toSp(dp)

    override fun dpSizeToPx(dp: Long): Long = delegate.dpSizeToPx(dp)
    override fun pxSizeToDp(dp: Long): Long = delegate.pxSizeToDp(dp)

    override fun pxToSp(sp: Float): Long = delegate.pxToSp(sp)
    override fun pxToDp(sp: Float): Float = delegate.pxToDp(sp)

    override fun pxToDpInt(sp: Int): Float = delegate.pxToDpInt(sp)
    override fun fontScale(): Float = delegate.fontScale()

    override fun dpToPx(sp: Float): Float = delegate.dpToPx(sp)

    override fun spToPx(sp: Long): Float = delegate.spToPx(sp)
    override fun spToDp(sp: Long): Float = delegate.spToDp(sp)
}
