/*
 * Exposes ModelFolder's opened flag as a mutable property reference whose get and set cast an
 * untyped receiver to ModelFolder.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelFolderOpenedField : PropertyReference2(ModelFolder::class.java, "opened", "getOpened()Z", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ModelFolder).opened
    }

    /**
     * Only a Boolean is accepted; anything else fails the cast.
     */
    override operator fun set(receiver: Any?, value: Any?) {
        (receiver as ModelFolder).opened = value as Boolean
    }
}
