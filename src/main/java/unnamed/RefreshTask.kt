package unnamed

import java.util.TimerTask

/**
 * The sale screen's countdown (kind 2, the one kind the tree calls), run by its Timer every second:
 * the time left until the sale ends goes to the countdown label on the main thread.
 */
class RefreshTask(val kind: Int, val fragment: SaleFragment) : TimerTask() {
    override fun run() {
        val label = fragment.saleViews?.countdownLabel ?: return
        val remaining = fragment.saleEndMillis - System.currentTimeMillis()
        label.post { label.text = CoordinateFormatter.formatDuration(remaining / 1000.0) }
    }
}
