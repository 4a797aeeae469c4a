package com.garvobex.galileo.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.r05
import unnamed.y31

class LinearLayoutManagerTracking : LinearLayoutManager {
    constructor(context: Context?) : super(context)

    @JvmField
    var horizontalScrollOffset = 0

    /**
     * Only the distance the superclass reports as consumed is added, not the requested dx.
     */
    override fun w0(dx: Int, recycler: y31, state: r05): Int {
        val result = super.w0(dx, recycler, state)
        horizontalScrollOffset += result
        // Scrolling back stopped short of the requested distance: the start has been reached
        if (dx < 0 && result != dx) {
            horizontalScrollOffset = 0
        }
        return result
    }
}
