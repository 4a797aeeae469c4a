package com.garvobex.galileo.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerTracking : LinearLayoutManager {
    constructor(context: Context?) : super(context)

    @JvmField
    var horizontalScrollOffset = 0

    /**
     * Only the distance the superclass reports as consumed is added, not the requested dx.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val result = super.scrollHorizontallyBy(dx, recycler, state)
        horizontalScrollOffset += result
        // Scrolling back stopped short of the requested distance: the start has been reached
        if (dx < 0 && result != dx) {
            horizontalScrollOffset = 0
        }
        return result
    }

    /** The rows scrolled off the top (the details sheet keeps the list's scroll in step with its height). */
    @JvmField
    var scrollOffset = 0

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val result = super.scrollVerticallyBy(dy, recycler, state)
        scrollOffset += result
        return result
    }
}
