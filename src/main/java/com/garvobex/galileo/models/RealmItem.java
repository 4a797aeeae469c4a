package com.garvobex.galileo.models;

import android.content.res.Resources;

import io.realm.kotlin.MutableRealm;

/**
 * Shared contract for list models backed by Realm objects. Methods taking a MutableRealm write to
 * the database, so they belong inside a Realm write transaction.
 */
public interface RealmItem {
    String getUuid();
    String getName();
    String getDescr();
    long getDate();
    String getFolderUuid();
    String getShareURL();

    void setName(String name);
    void setDescr(String descr);
    void setFolderUuid(String uuid);
    void setShareURL(String uuid);

    boolean getVisible();
    void setVisible(boolean visible);

    void setVisibility(MutableRealm mutableRealm, boolean value);
    void toggleVisibility(MutableRealm mutableRealm);

    String getDisplayName(Resources resources);
}
