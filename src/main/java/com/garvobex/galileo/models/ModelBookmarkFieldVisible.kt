/*
 * Exposes ModelBookmark's boolean visible as a mutable property reference, so callers can read and
 * assign it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldVisible : PropertyReference2(ModelBookmark::class.java, "visible", "getVisible()Z", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).visible
    }
    /**
     * Only a Boolean is accepted, so a number such as 1 fails the cast rather than meaning true.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).visible = value as Boolean
    }
}
