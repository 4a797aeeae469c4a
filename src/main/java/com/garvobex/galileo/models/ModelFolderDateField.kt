/*
 * Exposes ModelFolder's date as a mutable property reference whose get and set take an untyped
 * receiver and cast it to ModelFolder.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelFolderDateField : PropertyReference2(ModelFolder::class.java, "date", "getDate()J", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ModelFolder).date
    }

    /**
     * Any Number is accepted and widened, so Int 5 is stored as 5L.
     */
    override operator fun set(receiver: Any?, value: Any?) {
        (receiver as ModelFolder).date = (value as Number).toLong()
    }
}
