/*
 * Exposes ModelFolder's folderUuid as a mutable property reference whose get and set cast an
 * untyped receiver to ModelFolder.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelFolderFolderUuidField : PropertyReference2(ModelFolder::class.java, "folderUuid", "getFolderUuid()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ModelFolder).folderUuid
    }

    /**
     * A null or non-String value fails the cast before anything is written.
     */
    override operator fun set(receiver: Any?, value: Any?) {
        (receiver as ModelFolder).folderUuid = value as String
    }
}
