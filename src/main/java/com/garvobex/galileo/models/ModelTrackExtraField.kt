/*
 * Mutable property reference for ModelTrack.extra that reads and writes the byte array by casting
 * the untyped receiver to ModelTrack.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack.extra]. */
object ModelTrackExtraField : PropertyReference2(
    ModelTrack::class.java,
    "extra",
    "getExtra()[B",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack).extra
    /**
     * null is accepted and stored; a value that is not a ByteArray throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack).extra = value as ByteArray?
    }
}
