/*
 * Wraps parsed opening hours so callers can read days, intervals, status and the next change as
 * timestamps. parse hands the string to OpeningHoursNative and stores the result in NativeHandles.
 * The wrapper reads it through that handle, which stays in the table, unlike FullTrackData's.
 */
package com.garvobex.galileo.utils

import globus.glmap.GLNativeObject

import java.util.TimeZone

class OpeningHours(pointer: Long) : GLNativeObject(pointer) {
    /**
     * The `as` cast throws if the handle holds nothing or another type.
     */
    private val hours = NativeHandles.get(pointer) as OpeningHoursNative

    /** The data lives in NativeHandles, not in native memory, so there is no native routine (0). */
    override fun getDisposeFunction(): Long = 0L
    fun getDaysCount(): Int = hours.getDaysCount()
    fun getDayTimestamp(dayIndex: Int): Long = hours.getDayTimestamp(dayIndex)
    fun getIntervalsCount(dayIndex: Int): Int = hours.getIntervalsCount(dayIndex)
    fun getIntervalStartTimestamp(dayIndex: Int, intervalIndex: Int): Long = hours.getIntervalStartTimestamp(dayIndex, intervalIndex)
    fun getIntervalEndTimestamp(dayIndex: Int, intervalIndex: Int): Long = hours.getIntervalEndTimestamp(dayIndex, intervalIndex)

    fun getStatus(): Int = hours.getStatus()
    fun getCurrentTimestamp(): Long = hours.getCurrentTimestamp()
    fun findNextStateChangeTimestamp(): Long = hours.findNextStateChangeTimestamp()

    companion object {
        // A failed parse gives handle 0, which parse turns into null.
        private fun createImpl(openingHours: String, soonInterval: Int, rawOffset: Int): Long = OpeningHoursNative.parse(openingHours, soonInterval, rawOffset)?.let { NativeHandles.put(it) } ?: 0L

        fun parse(openingHours: String): OpeningHours? {
            // The offset is the default zone's current offset in milliseconds and includes
            // daylight saving.
            val timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis())
            // 30 is passed as soonInterval, together with the current offset.
            val nativeObj = createImpl(openingHours, 30, timeZone)
            return if (nativeObj != 0L) { OpeningHours(nativeObj) } else { null }

        }
    }
}
