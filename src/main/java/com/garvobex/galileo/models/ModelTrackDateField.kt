/*
 * Mutable property reference for ModelTrack.date that reads and writes the long value by casting
 * the untyped receiver to ModelTrack.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack.date]. */
object ModelTrackDateField : PropertyReference2(
    ModelTrack::class.java,
    "date",
    "getDate()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack).date
    /**
     * Any Number is accepted and converted by toLong, so a Double 1.9 stores 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack).date = (value as Number).toLong()
    }
}
