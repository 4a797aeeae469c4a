/*
 * Receives lists of objects that DBHelper created, changed or is about to delete.
 */
package com.garvobex.galileo.database;

import java.util.List;

public interface DBChangesListener {
    void onObjectsChanged(final List objects);
    void onObjectsCreated(final List objects);
    void onObjectsWillDelete(List objects);
}
