/*
 * Exposes ModelBookmark's _id, the same property ModelBookmarkFieldId covers, as a mutable
 * property reference for untyped reads and writes.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkPrimaryKeyId : PropertyReference2(ModelBookmark::class.java, "_id", "get_id()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark)._id
    }
    /**
     * The new value must be a String, or the cast throws.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark)._id = value as String
    }
}
