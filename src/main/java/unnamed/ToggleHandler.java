package unnamed;

/**
 * What a list row keeps under key 20 for its swipe (SwipeCallbackMain): kind 1 a search-history
 * row's map object (CellFactory.createHistoryCell). Only the values are kept here.
 */
public final class ToggleHandler {
    public final int kind;
    public final Object target;

    public ToggleHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
