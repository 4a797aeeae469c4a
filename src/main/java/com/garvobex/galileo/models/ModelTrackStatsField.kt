/*
 * Mutable property reference for ModelTrack.stats that reads and writes the byte array by casting
 * the untyped receiver to ModelTrack.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack.stats]. */
object ModelTrackStatsField : PropertyReference2(
    ModelTrack::class.java,
    "stats",
    "getStats()[B",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack).stats
    /**
     * null is accepted and stored; a value that is not a ByteArray throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack).stats = value as ByteArray?
    }
}
