/*
 * Database work run inside a transaction, returning the objects it touched.
 */
package com.garvobex.galileo.database;

import io.realm.Realm;

import java.util.List;

public interface DBObjectsTask {
    List run(Realm realm);
}
