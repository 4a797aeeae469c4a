/*
 * Exposes ModelBookmark's integer category as a mutable property reference, so callers can read
 * and assign it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldCategory : PropertyReference2(ModelBookmark::class.java, "category", "getCategory()I", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).category
    }
    /**
     * Any Number is accepted and narrowed with toInt, so 3.9 is stored as 3; a non-number fails
     * the cast.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).category = (value as Number).toInt()
    }
}
