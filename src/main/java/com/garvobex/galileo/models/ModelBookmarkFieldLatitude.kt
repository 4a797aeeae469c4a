/*
 * Exposes ModelBookmark's double latitude through a mutable property reference, so callers can
 * read and write it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldLatitude : PropertyReference2(ModelBookmark::class.java, "latitude", "getLatitude()D", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).latitude
    }
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).latitude = (value as Number).toDouble()
    }
}
