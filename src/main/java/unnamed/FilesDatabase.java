/*
 * SQLite store whose init query creates a files table keyed by url, with a data blob and a real
 * timestamp.
 */
package unnamed;

import com.garvobex.galileo.database.SQLiteNative;

import globus.glmap.GLMapStorageFile;

public final class FilesDatabase extends SQLiteNative {
    @Override
    public final String getInitQuery() {
        // IF NOT EXISTS lets the query run again on an existing database without failing.
        return "\n        CREATE TABLE IF NOT EXISTS files (url string primary key, data blob, timestamp real); \n            ";
    }

    public FilesDatabase(GLMapStorageFile gLMapStorageFile, boolean flag) {
        super(gLMapStorageFile, flag);
    }
}
