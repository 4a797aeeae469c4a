/*
 * Mutable property reference for ModelTrack.visible that reads and writes the flag by casting the
 * untyped receiver to ModelTrack.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack.visible]. */
object ModelTrackVisibleField : PropertyReference2(
    ModelTrack::class.java,
    "visible",
    "getVisible()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack).visible
    /**
     * value must be a non-null Boolean; null or any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack).visible = value as Boolean
    }
}
