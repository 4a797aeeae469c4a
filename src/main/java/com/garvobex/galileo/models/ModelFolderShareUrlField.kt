package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/**
 * Exposes ModelFolder's shareURL as a mutable property reference whose get and set cast an untyped
 * receiver to ModelFolder.
 */
internal object ModelFolderShareUrlField : PropertyReference2(ModelFolder::class.java, "shareURL", "getShareURL()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ModelFolder).shareURL
    }

    /**
     * A null or non-String value fails the cast here.
     */
    override operator fun set(receiver: Any?, value: Any?) {
        (receiver as ModelFolder).shareURL = value as String
    }
}
