package unnamed;

/**
 * The choices of a tab row (CellFactory.createTabs, drawn by TabViewHolder): its items (string
 * resource ids or drawables), which one is selected, and what picking one does.
 */
public interface ItemSelectionSource {
    Object[] getItems();

    int getSelectedIndex();

    void select(int i);
}
