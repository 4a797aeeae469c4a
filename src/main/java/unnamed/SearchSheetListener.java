package unnamed;

/**
 * What the search field (SearchEditText) reports to and reads from its owner (the search sheet):
 * the owner's search state, its loader state, and each edited query with its mode.
 */
public interface SearchSheetListener {
    SearchState getSearchState();

    LoaderState getLoaderHolder();

    void performSearch(SearchQuery query, int searchMode);
}
