/*
 * Members a stored item such as ModelFolder offers: uuid, texts, parent folder and visibility,
 * changed through a MutableRealm.
 */
package com.garvobex.galileo.models

import android.content.res.Resources

import io.realm.kotlin.MutableRealm

interface RealmItem {
    val uuid: String
    var name: String?
    var descr: String?
    val date: Long
    /**
     * The parent folder's uuid; null means top level.
     */
    var folderUuid: String?
    var shareURL: String?

    var visible: Boolean

    fun setVisibility(mutableRealm: MutableRealm, value: Boolean)
    fun toggleVisibility(mutableRealm: MutableRealm)

    fun getDisplayName(resources: Resources): String?
}
