/*
 * Handles a tap on an address-search result row, with the result as receiver and the search screen
 * as argument. Hints and object results return a place built from their vector object, a bookmark
 * returns a point from its own coordinates and title text, and each of these ends the search
 * through returnResult. A category instead runs performSearch on a query holding only that
 * category.
 */
package unnamed;

import android.view.View;

import globus.glsearch.GLSearchCategory;

import kotlin.NoWhenBranchMatchedException;

/**
 * A result row of the address search: a place goes back as the search's result, a category is
 * searched. ActionClickListener's case 18, moved.
 */
public final class AddressResultClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public AddressResultClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int searchMode = 0;
        // Both casts throw ClassCastException if the fields hold other types.
        SearchResult item5 = (SearchResult) this.receiver;
        SearchAddressFragment addressFragment2 = (SearchAddressFragment) this.argument;
        if (item5 instanceof SearchHint) {
            SearchHint searchHint = (SearchHint) item5;
            RoutePoint routePoint = RoutePoint.EMPTY;
            addressFragment2.returnResult(RoutePoint.placeFromVectorObject(searchHint.obj));
            return;
        } else if (item5 instanceof ObjectSearchResult) {
            ObjectSearchResult objectResult = (ObjectSearchResult) item5;
            RoutePoint routePoint2 = RoutePoint.EMPTY;
            addressFragment2.returnResult(RoutePoint.placeFromVectorObject(objectResult.vectorObject));
            return;
        } else if (item5 instanceof CategoryResult) {
            GLSearchCategory category = ((CategoryResult) item5).category;
            SearchQuery nq = new SearchQuery(ListUtils.listOf(new SearchCategoryItem(category)));
            SearchQuery oq = addressFragment2.selection.query;
            // The mode stays 0 only when the new query has a road and equals the screen's current
            // query; a query without a road, or one unlike the current one, is searched with mode
            // 1.
            if (!nq.hasRoad() || !ObjectUtils.areEqual(oq, nq)) {
                searchMode = 1;
            }
            addressFragment2.performSearch(nq, searchMode);
            return;
        } else if (item5 instanceof BookmarkResult) {
            BookmarkResult mapMarker = (BookmarkResult) item5;
            double markerLat = mapMarker.lat;
            double markerLon = mapMarker.lon;
            String markerName = mapMarker.title.toString();
            addressFragment2.returnResult(new RoutePoint(markerLat, markerLon, markerName, 0, null, 56));
            return;
        } else {
            // Any SearchResult subtype not listed here throws, so a new subtype needs
            // its own branch.
            throw new NoWhenBranchMatchedException();
        }
    }
}
