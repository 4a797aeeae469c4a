package com.garvobex.galileo.utils

import globus.glmap.GLNativeObject

import java.util.TimeZone

class OpeningHours(pointer: Long) : GLNativeObject(pointer) {

    override external fun getDisposeFunction(): Long
    external fun getDaysCount(): Int
    external fun getDayTimestamp(dayIndex: Int): Long
    external fun getIntervalsCount(dayIndex: Int): Int
    external fun getIntervalStartTimestamp(dayIndex: Int, intervalIndex: Int): Long
    external fun getIntervalEndTimestamp(dayIndex: Int, intervalIndex: Int): Long

    external fun getStatus(): Int
    external fun getCurrentTimestamp(): Long
    external fun findNextStateChangeTimestamp(): Long

    companion object {
        private external fun createImpl(openingHours: String, soonInterval: Int, rawOffset: Int): Long

        fun parse(openingHours: String): OpeningHours? {
            // rawOffset is the default zone's standard offset in milliseconds and excludes
            // daylight saving.
            val timeZone = TimeZone.getDefault().rawOffset
            val nativeObj = createImpl(openingHours, 30, timeZone)
            // A zero handle is never wrapped, so callers get null instead of an object around
            // pointer 0.
            return if (nativeObj != 0L) { OpeningHours(nativeObj) } else { null }

        }
    }
}
