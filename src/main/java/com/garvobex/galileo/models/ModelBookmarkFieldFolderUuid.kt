/*
 * Exposes ModelBookmark's string folderUuid through a mutable property reference, so callers can
 * read or assign it without knowing its type.
 */
package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

internal object ModelBookmarkFieldFolderUuid : PropertyReference2(ModelBookmark::class.java, "folderUuid", "getFolderUuid()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).folderUuid
    }
    /**
     * Only a String passes this cast; other types throw.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).folderUuid = value as String
    }
}
