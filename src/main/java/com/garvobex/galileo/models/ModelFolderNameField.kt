/*
 * Exposes ModelFolder's name as a mutable property reference whose get and set cast an untyped
 * receiver to ModelFolder.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelFolderNameField : PropertyReference2(ModelFolder::class.java, "name", "getName()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ModelFolder).name
    }

    /**
     * A null or non-String value fails the cast here.
     */
    override operator fun set(receiver: Any?, value: Any?) {
        (receiver as ModelFolder).name = value as String
    }
}
