/*
 * Mutable property reference for ModelTrack.descr that reads and writes the string by casting the
 * untyped receiver to ModelTrack.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack.descr]. */
object ModelTrackDescrField : PropertyReference2(
    ModelTrack::class.java,
    "descr",
    "getDescr()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack).descr
    /**
     * value must be a non-null String; null or any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack).descr = value as String
    }
}
