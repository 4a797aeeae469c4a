/*
 * Handles a tap on a search result row by the row's type. Hints, object results and history rows
 * pass their map object to the sheet's onObjectSelected. A category row starts a category search.
 * A bookmark row either hands the bookmark as a RoutePoint to the sheet's onItemSelected callback
 * or pushes its details page on the sheet's details panel. The receiver must be a SearchResult and
 * the argument the SearchBottomSheet, whose host map supplies the current query and the activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

import globus.glsearch.GLSearchCategory;

import kotlin.NoWhenBranchMatchedException;

/**
 * A result row of the search sheet: a map object is picked, a category is searched, a bookmark is
 * picked or its page opened. ActionClickListener's case 20, moved.
 */
public final class SearchResultClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public SearchResultClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Stays 0 unless the category branch changes it; only that branch reads it.
        int searchMode = 0;
        MainActivity context;
        SearchResult item6 = (SearchResult) this.receiver;
        SearchBottomSheet searchSheet3 = (SearchBottomSheet) this.argument;
        MapBaseFragment sheetMap = searchSheet3.host;
        if (item6 instanceof SearchHint) {
            searchSheet3.onObjectSelected(((SearchHint) item6).obj);
            return;
        } else if (item6 instanceof ObjectSearchResult) {
            searchSheet3.onObjectSelected(((ObjectSearchResult) item6).vectorObject);
            return;
        } else if (item6 instanceof CategoryResult) {
            GLSearchCategory category2 = ((CategoryResult) item6).category;
            SearchQuery nq2 = new SearchQuery(ListUtils.listOf(new SearchCategoryItem(category2)));
            // Same mode rule as ActionClickListener's case 18, compared against the map's current search
            // query.
            SearchQuery oq2 = sheetMap.searchState.query;
            // Mode 1 unless the new query has a road and equals the map's current query: a
            // road-bearing query identical to the current one searches with mode 0, every other
            // category tap with mode 1.
            if (!nq2.hasRoad() || !ObjectUtils.areEqual(oq2, nq2)) {
                searchMode = 1;
            }
            searchSheet3.performSearch(nq2, searchMode);
            return;
        } else if (item6 instanceof HistoryResult) {
            searchSheet3.onObjectSelected(((HistoryResult) item6).vectorObject);
            return;
        } else if (item6 instanceof BookmarkResult) {
            String uuid = ((BookmarkResult) item6).uuid;
            FragmentActivity context11 = sheetMap.getHostActivity();
            // Without a MainActivity host the tap does nothing, since the bookmark's details page
            // is built with that activity.
            if (!(context11 instanceof MainActivity)) {
                context11 = null;
            }
            context = (MainActivity) context11;
            if (context != null) {
                // A uuid with no stored bookmark ends the tap without action.
                ModelBookmark bookmark = ModelBookmark.Companion.findByUUID(uuid, DbHelper.instance.getRealm());
                if (bookmark != null) {
                    // A set onItemSelected callback takes precedence over the details page; an
                    // unnamed bookmark gets its coordinates as its name.
                    if (searchSheet3.onItemSelected != null) {
                        String bookmarkName = bookmark.getName();
                        searchSheet3.onItemSelected.invoke(new RoutePoint(bookmark.getLatitude(), bookmark.getLongitude(), bookmarkName != null ? bookmarkName : RoutePoint.describeCoordinates(bookmark.getLatitude(), bookmark.getLongitude()), 0, null, 56));
                        return;
                    }
                    SlidingDetailsView slidingDetailsView2 = searchSheet3.details;
                    if (slidingDetailsView2 != null) {
                        BookmarkOverlayItem overlayItem = new BookmarkOverlayItem(context, sheetMap, new BookmarkDetails(uuid), true);
                        int pushMode2 = SlidingDetailsView.NONE;
                        slidingDetailsView2.pushDetails(overlayItem, 0, true);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } else {
            // Any other SearchResult subtype is an error.
            throw new NoWhenBranchMatchedException();
        }
    }
}
