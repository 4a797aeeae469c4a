package unnamed;

/** The search shown by the search sheet: its query, and whether the field is locked against edits. */
public final class SearchState {
    public SearchQuery query;
    public boolean locked;
}
