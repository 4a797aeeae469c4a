/*
 * Abstract file inside a GLMapStorage, defining access to metadata, streams and descriptors. The
 * default methods build paths, sibling lookups and truncation on top of the abstract ones.
 */
package globus.glmap;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("unused")
public abstract class GLMapStorageFile {
    public abstract GLMapStorage getStorage();

    public abstract long getLength();

    public abstract long getLastModified();

    public abstract String getName();

    public abstract String getVFSName();

    public abstract boolean isDirectory();

    public abstract int openForReading();

    public abstract int openForWriting(boolean writeOnly);

    public abstract InputStream openInputStream();

    public abstract OutputStream openOutputStream();

    public abstract boolean setLastModified(long timestamp);

    public abstract boolean setName(String name);

    public abstract boolean delete();

    public abstract GLMapStorage getAsStorage();

    // Default implementations

    public GLMapStorageFile findSibling(String subpath, boolean create) {
        GLMapStorage dir = getStorage();
        return dir.findFile(subpath, create);
    }

    public String getPath() {
        String name = getName();
        // A file named "x" in a storage whose path is "/data" yields "/data/x". A null name gives
        // null rather than a path ending in "null".
        return name == null ? null : getStorage().getPath() + "/" + name;
    }

    public boolean truncate() {
        try {
            // Writing zero bytes adds nothing, so the file ends up empty only through the way
            // openOutputStream opens it. Any exception, including one from a null stream, makes
            // the method return false.
            try (OutputStream outputStream = openOutputStream()) {
                byte[] n = new byte[0];
                outputStream.write(n);
                Log.i("GLMapStorageFile", "File truncated " + getName());
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
