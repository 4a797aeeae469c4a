/*
 * Exposes ModelBookmark's string descr as a mutable property reference, so callers can read and
 * assign it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldDescr : PropertyReference2(ModelBookmark::class.java, "descr", "getDescr()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).descr
    }
    /**
     * The value is cast, not converted, so anything that is not a String throws.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).descr = value as String
    }
}
