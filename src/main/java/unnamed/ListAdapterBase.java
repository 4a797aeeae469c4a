/*
 * Abstract list adapter whose item edits all go through one ItemChangeNotifier: clear reports a
 * change to every item, setItem reports the new item at an index, and removeItem reports null at
 * that index. Subclasses create and bind the view holders and supply the count.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ListAdapterBase {
    public final ItemChangeNotifier _itemStore = new ItemChangeNotifier();

    public final void clear() {
        _itemStore.notifyAllChanged();
    }

    public abstract void onBindViewHolder(RecyclerViewHolder viewHolder, int i);

    public abstract RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i);

    public final void removeItem(int index) {
        _itemStore.notifyItemChanged(index, null);
    }

    public final void setItem(int index, ListItem item) {
        _itemStore.notifyItemChanged(index, item);
    }

    public abstract int getItemCount();

    /**
     * Every position shares view type 0 unless a subclass overrides this.
     */
    public int getItemViewType(int index) {
        return 0;
    }
}
