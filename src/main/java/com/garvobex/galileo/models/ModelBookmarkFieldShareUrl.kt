/*
 * Exposes ModelBookmark's string shareURL through a mutable property reference. Callers can then
 * read or assign it through the untyped get and set calls.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldShareUrl : PropertyReference2(ModelBookmark::class.java, "shareURL", "getShareURL()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).shareURL
    }
    /**
     * A non-String value throws on the cast.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).shareURL = value as String
    }
}
