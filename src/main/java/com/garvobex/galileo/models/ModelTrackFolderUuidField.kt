/*
 * Mutable property reference for ModelTrack.folderUuid that reads and writes the string by casting
 * the untyped receiver to ModelTrack, throwing on other receivers.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/** Field metadata for [ModelTrack.folderUuid]. */
object ModelTrackFolderUuidField : PropertyReference2(
    ModelTrack::class.java,
    "folderUuid",
    "getFolderUuid()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ModelTrack).folderUuid
    /**
     * value must be a non-null String; null or any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelTrack).folderUuid = value as String
    }
}
