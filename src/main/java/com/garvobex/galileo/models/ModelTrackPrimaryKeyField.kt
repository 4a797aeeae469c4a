/*
 * Mutable property reference to the same _id property that ModelTrackIdField targets, with the
 * same name, signature and casts.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for the primary key field [ModelTrack._id]. */
object ModelTrackPrimaryKeyField : PropertyReference2(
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
