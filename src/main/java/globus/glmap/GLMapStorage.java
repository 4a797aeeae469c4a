/*
 * Abstract storage directory backed by a native object created on construction. Subclasses supply
 * listing, lookup and metadata, while SQLite registration is native.
 */
package globus.glmap;

@SuppressWarnings("unused")
public abstract class GLMapStorage extends GLNativeObject {

    private static native long create();

    public GLMapStorage() {
        super(create());
    }

    @Override
    public native long getDisposeFunction();

    public abstract GLMapStorageFile[] listFiles();

    public abstract GLMapStorageFile findFile(String subpath, boolean create);

    public abstract GLMapStorage findStorage(String subpath, boolean create);

    public GLMapStorage findStorageRecursive(String subpath) {
        GLMapStorage storage = this;
        // Each slash-separated component is looked up with create set to true. For example, "a/b"
        // calls findStorage("a") and then findStorage("b") on the result, creating missing levels.
        // A null at any step ends the walk with null.
        for (String comp : subpath.split("/")) {
            storage = storage.findStorage(comp, true);
            if (storage == null)
                return null;
        }
        return storage;
    }

    public abstract GLMapStorage getParent();

    public abstract String getName();

    public abstract String getPath();

    public abstract Long getFreeSpace();

    public native boolean registerForSQLite(String name);

    public native boolean unregisterForSQLite();
}
