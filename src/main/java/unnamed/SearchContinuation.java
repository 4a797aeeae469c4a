/*
 * Continuation object for SearchQuery.searchNearPoint. When resumed, it stores the incoming
 * result, sets the top bit of stateBits and calls searchNearPoint again, passing itself, so the
 * call can continue from the fields kept here.
 */
package unnamed;

import globus.glsearch.GLSearchRequest;

public final class SearchContinuation extends Continuation2 {
    public MapSearchState searchSession;
    public int[] indexes;
    public GLSearchRequest request;
    public int pageIndex;
    public int pageSize;
    public int resultCount;
    public Object result;
    public int stateBits;
    public final SearchQuery owner;

    public SearchContinuation(SearchQuery searchQuery, Continuation2 completion) {
        super(completion);
        this.owner = searchQuery;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and leaves the lower bits of stateBits as they were.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.searchNearPoint(null, 0, null, this);
    }
}
