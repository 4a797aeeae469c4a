package unnamed;

/**
 * The search shown by the search sheet: its query, the category query whose sub-categories the
 * sheet offers as page titles, and whether the results are shown on the map (expanded: the field is
 * locked against edits and the sheet is not full screen).
 */
public final class SearchState {
    public SearchQuery query;
    public SearchQuery categoryQuery;
    public boolean expanded;
}
