package unnamed;

/**
 * The action behind a swiped row (ItemAdapter.replaceItem): run on the row's item once the undo
 * time is over; true when the row goes from the list.
 */
public interface RouteStorageValue {
    boolean onItemAction(ListItem item);
}
