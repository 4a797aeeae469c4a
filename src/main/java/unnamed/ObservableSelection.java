/*
 * Keeps the selected item and calls onChanged with the new item only when it differs by areEqual.
 * onChanged must be set before the first change.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ObservableSelection extends ModifierNode implements SelectionListener {
    public SelectableItem selectedItem;
    public Function1 onChanged;

    @Override
    public final void setSelectedItem(SelectableItem item) {
        if (!ObjectUtils.areEqual(this.selectedItem, item)) {
            this.selectedItem = item;
            this.onChanged.invoke(item);
        }
    }
}
