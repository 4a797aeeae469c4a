/*
 * Mutable property reference for ModelTrack._id that reads and writes the string by casting the
 * untyped receiver to ModelTrack.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack._id]. */
object ModelTrackIdField : PropertyReference2(
    ModelTrack::class.java,
    "_id",
    "get_id()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack)._id
    /**
     * value must be a non-null String; null or any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack)._id = value as String
    }
}
