/*
 * Holds a track's accuracy and distance filters and its time limits, with sentinel values meaning
 * "off", and turns all four into bytes through Common.
 */
package com.garvobex.galileo.models

import androidx.annotation.Keep
import com.garvobex.galileo.utils.Common

@Keep
data class TrackExtraSettings(
        var accuracyFilter: Int,
        var distanceFilter: Int,
        var minTime: Long,
        var maxTime: Long
) {
    companion object {
        const val ACCURACY_FILTER_OFF_VALUE = 0xFFFF
        const val DISTANCE_FILTER_OFF_VALUE = 0x0
        const val MIN_TIME_OFF_VALUE = 0L
        const val MAX_TIME_OFF_VALUE = Long.MAX_VALUE
    }

    /**
     * Recomputed on every read, so it always reflects the current values of the four mutable
     * fields.
     */
    val data: ByteArray
        get() = Common.trackExtraSettingsToData(accuracyFilter, distanceFilter, minTime, maxTime)
    /**
     * Any accuracy at or above 0xFFFF counts as off, not only the exact sentinel.
     */
    val isAccuracyFilterOFF get() = accuracyFilter >= ACCURACY_FILTER_OFF_VALUE
    val isDistanceFilterOFF get() = distanceFilter <= DISTANCE_FILTER_OFF_VALUE
}
