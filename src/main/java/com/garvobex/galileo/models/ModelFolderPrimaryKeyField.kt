/*
 * Reads and writes ModelFolder's _id, the same property ModelFolderIdField targets, through a
 * mutable property reference with an untyped receiver.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelFolderPrimaryKeyField : PropertyReference2(ModelFolder::class.java, "_id", "get_id()Ljava/lang/String;", 0) {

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
