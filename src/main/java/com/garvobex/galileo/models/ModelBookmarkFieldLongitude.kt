/*
 * Exposes ModelBookmark's double longitude through a mutable property reference, so callers can
 * read and write it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldLongitude : PropertyReference2(ModelBookmark::class.java, "longitude", "getLongitude()D", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).longitude
    }
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).longitude = (value as Number).toDouble()
    }
}
