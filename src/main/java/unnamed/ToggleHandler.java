package unnamed;

/**
 * A swiped row's action (RouteStorageValue), chosen by kind. Kind 0: a selection list's row
 * (BaseSelectionFragment, SelectionSwipeCallback) is removed through the screen's removeItem.
 * Kind 1 (a search-history row's map object, CellFactory.createHistoryCell, kept under key 20):
 * its removal comes with the search sheet's swipe (the SwipeCallbackMain variant, out); until then
 * it throws.
 */
public final class ToggleHandler implements RouteStorageValue {
    public final int kind;
    public final Object target;

    public ToggleHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onItemAction(ListItem item) {
        switch (kind) {
            case 0:
                return ((BaseSelectionFragment) target).removeItem(item);
            default:
                throw new IllegalStateException("ToggleHandler kind " + kind);
        }
    }
}
