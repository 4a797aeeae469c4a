/*
 * Exposes ModelBookmark's double mapZoom through a mutable property reference, so callers can read
 * and write it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldMapZoom : PropertyReference2(ModelBookmark::class.java, "mapZoom", "getMapZoom()D", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).mapZoom
    }
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).mapZoom = (value as Number).toDouble()
    }
}
