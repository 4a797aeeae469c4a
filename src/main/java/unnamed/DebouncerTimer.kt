package unnamed

import com.garvobex.galileo.GalileoApp

/**
 * Runs [action] on the main thread [delay] ms after the last [run]; calls in between push it
 * back. While [paused], a call only marks the run [pending] for the owner to replay.
 */
class DebouncerTimer(private val delay: Long, private val action: Runnable) {

    @JvmField
    var paused = false

    @JvmField
    var pending = false

    fun run(app: GalileoApp) {
        if (paused) {
            pending = true
            return
        }
        app.mainHandler.removeCallbacks(action)
        app.mainHandler.postDelayed(action, delay)
    }
}
