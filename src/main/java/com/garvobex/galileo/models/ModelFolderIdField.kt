/*
 * Exposes ModelFolder's _id as a mutable property reference whose get and set cast an untyped
 * receiver to ModelFolder.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelFolderIdField : PropertyReference2(ModelFolder::class.java, "_id", "get_id()Ljava/lang/String;", 0) {

    override operator fun get(receiver: Any?): Any? {
        return (receiver as ModelFolder)._id
    }

    /**
     * A null or non-String value fails the cast.
     */
    override operator fun set(receiver: Any?, value: Any?) {
        (receiver as ModelFolder)._id = value as String
    }
}
