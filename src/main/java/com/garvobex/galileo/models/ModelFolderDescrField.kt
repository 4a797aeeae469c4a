package com.garvobex.galileo.models

import kotlin.jvm.internal.MutablePropertyReference1Impl as PropertyReference2

/**
 * Property reference for descr. Both accessors cast the receiver to ModelFolder and throw for any
 * other type.
 */
internal object ModelFolderDescrField : PropertyReference2(ModelFolder::class.java, "descr", "getDescr()Ljava/lang/String;", 0) {
    // Returns the value of the field `descr`
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ModelFolder).descr
    }

    // Sets the value of the field `descr`
    override operator fun set(receiver: Any?, value: Any?) {
        (receiver as ModelFolder).descr = value as String
    }
}
