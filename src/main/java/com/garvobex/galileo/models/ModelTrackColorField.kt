/*
 * Mutable property reference for ModelTrack.color that reads and writes the property by casting
 * the untyped receiver to ModelTrack.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack.color]. */
object ModelTrackColorField : PropertyReference2(
    ModelTrack::class.java,
    "color",
    "getColor()I",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack).color
    /**
     * Any Number is accepted; toInt keeps only the low 32 bits, so 4294967297L stores 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack).color = (value as Number).toInt()
    }
}
