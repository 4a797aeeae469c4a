/*
 * Exposes ModelBookmark's string name as a mutable property reference, so callers can read and
 * assign it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldName : PropertyReference2(ModelBookmark::class.java, "name", "getName()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).name
    }
    /**
     * The value is cast, not converted, so it must already be a String.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).name = value as String
    }
}
