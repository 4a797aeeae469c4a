/*
 * Exposes ModelBookmark's string _id as a mutable property reference, so callers can read and
 * assign it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldId : PropertyReference2(ModelBookmark::class.java, "_id", "get_id()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark)._id
    }
    /**
     * The new value must already be a String; anything else throws on the cast.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark)._id = value as String
    }
}
