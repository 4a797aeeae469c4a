/*
 * Defers opening the results screen. The constructor stores the grid screen and the search's
 * results, query and category. run then pushes a new SearchResultsScreen built from them onto that
 * grid screen's screen manager.
 */
package unnamed;

import globus.glsearch.GLSearchCategory;

import java.util.ArrayList;

/** A category search's places open as a list on the car map (moved from DispatchFunction0 case 3). */
public final class SearchResultsOpener implements Runnable {
    public final NearbyPlacesGridScreen holder;
    public final ArrayList results;
    public final String query;
    public final GLSearchCategory category;

    public SearchResultsOpener(NearbyPlacesGridScreen holder, ArrayList results, String query, GLSearchCategory category) {
        this.holder = holder;
        this.results = results;
        this.query = query;
        this.category = category;
    }

    @Override
    public final void run() {
            NearbyPlacesGridScreen holder = this.holder;
            ArrayList results = this.results;
            String q = this.query;
            GLSearchCategory cat = this.category;

            // The new screen gets the grid screen's host, not the grid screen itself.
            holder.getScreenManager().push(new SearchResultsScreen(holder.host, results, q, cat));
    }
}
