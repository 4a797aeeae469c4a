/*
 * Realm module that puts only the search-history item class in its schema.
 */
package com.garvobex.galileo.models;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {ModelSearchHistoryItem.class})
public final class ModuleLocalData {
}
