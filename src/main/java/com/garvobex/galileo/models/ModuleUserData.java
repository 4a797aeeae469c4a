/*
 * Realm module that groups the folder, bookmark and track model classes into one schema.
 */
package com.garvobex.galileo.models;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {ModelFolder.class, ModelBookmark.class, ModelTrack.class})
public final class ModuleUserData {
}
