package com.garvobex.galileo.models

import unnamed.PropertyReference2

internal object ModelBookmarkFieldVisible : PropertyReference2(ModelBookmark::class.java, "visible", "getVisible()Z", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ModelBookmark).visible
    }
    /**
     * Only a Boolean is accepted; numbers such as 0 or 1 fail the cast.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelBookmark).visible = value as Boolean
    }
}
