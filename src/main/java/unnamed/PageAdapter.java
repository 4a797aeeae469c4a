/*
 * Builds one StorageFragment for each pager position from the storage entry at that position. Each
 * new fragment is attached to FavoritesHolder before it is returned.
 */
package unnamed;

public final class PageAdapter extends BasePageAdapter {
    public PageAdapter(ObjectMapStorage favoritesHolder) {
        super(favoritesHolder);
    }

    @Override
    public final Object createFragment(int position) {
        ObjectMapStorage objectMapStorage = this.storage;
        AnalyticsPair analyticsPair = objectMapStorage.getEntry(position);
        StorageFragment newInstance = new StorageFragment(objectMapStorage, analyticsPair.first);
        FavoritesHolder.attach(newInstance);
        return newInstance;
    }
}
