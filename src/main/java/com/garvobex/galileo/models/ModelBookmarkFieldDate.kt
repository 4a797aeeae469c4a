/*
 * Exposes ModelBookmark's long date as a mutable property reference, so callers can read and
 * assign it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldDate : PropertyReference2(ModelBookmark::class.java, "date", "getDate()J", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).date
    }
    /**
     * Any Number is converted with toLong, so a Double 1.5 is stored as 1.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).date = (value as Number).toLong()
    }
}
