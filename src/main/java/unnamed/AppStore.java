/*
 * Lazily creates one shared AppStore with double-checked locking; the field is volatile, so other
 * threads see the fully built instance.
 */
package unnamed;

public final class AppStore extends CommonHelpers {
    public final StoreRegistry store = new StoreRegistry();
    public static volatile AppStore INSTANCE;

    public static AppStore getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (AppStore.class) {
            if (INSTANCE == null) {
                INSTANCE = new AppStore();
            }
        }
        return INSTANCE;
    }
}
