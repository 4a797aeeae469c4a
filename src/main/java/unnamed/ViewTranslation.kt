package unnamed

import android.view.View

/** Slides the view vertically to [translationY]; [endAction] runs when the slide ends. */
fun View.animate(translationY: Float, endAction: Runnable?) {
    val animator = animate().translationY(translationY)
    if (endAction != null) {
        animator.withEndAction(endAction)
    }
}
