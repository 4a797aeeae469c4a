/*
 * Runs a category search for the car's nearby-places screen and opens the results. invoke does the
 * search directly on the calling thread, ignoring its scope and continuation arguments. The
 * category's places are searched around the stored centre with the app's locale settings and a
 * limit of 12, wrapped as ObjectSearchResult in the order the search returns, and then handed to
 * SearchResultsOpener through the app's post together with the title and category.
 */
package unnamed;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategory;
import globus.glsearch.GLSearchFilter;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A place category's tile on the car's search screen (PlaceClickHandler): the category's places
 * around the map centre it was shown for, opened as a list (moved from AppTaskCoroutine case 3).
 * It runs on the worker scope, away from the main thread.
 */
public final class CategorySearchTask implements Function2 {
    /**
     * The map centre the search is run around, taken when the tile was created.
     */
    public final MapPoint receiver;
    public final GLSearchCategory category;
    public final NearbyPlacesGridScreen screen;
    /**
     * The title passed on to the results list.
     */
    public final String name;

    public CategorySearchTask(MapPoint center, GLSearchCategory category, NearbyPlacesGridScreen screen, String name) {
        this.receiver = center;
        this.category = category;
        this.screen = screen;
        this.name = name;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
                NearbyPlacesGridScreen searchRequest = this.screen;
                GLSearch gLSearch = new GLSearch();
                gLSearch.setCenter((MapPoint) this.receiver);
                // Throws NullPointerException if the settings singleton is missing, before the
                // search is configured.
                AppSettings.INSTANCE.getClass();
                gLSearch.setLocaleSettings(AppSettings.getLocaleSettings());
                GLSearchCategory gLSearchCategory = this.category;
                gLSearch.addFilter(GLSearchFilter.createWithCategory(gLSearchCategory));
                // At most 12 places, so the results list has between 0 and 12 rows.
                gLSearch.setLimit(12);
                GLMapVectorObject[] gLMapVectorObjects = gLSearch.search().toArray();
                // Sized to the hit count; an empty search still opens the list with no rows.
                ArrayList arrayList = new ArrayList(gLMapVectorObjects.length);
                for (GLMapVectorObject gLMapVectorObject : gLMapVectorObjects) {
                    arrayList.add(new ObjectSearchResult(gLMapVectorObject));
                }
                GalileoApp galileoApp = (GalileoApp) searchRequest.host.getCarContext().getApplicationContext();
                // The list is opened through the app's post, not from this call, so the screen
                // change happens wherever post runs it.
                galileoApp.post(new SearchResultsOpener(searchRequest, arrayList, this.name, gLSearchCategory));
                return Unit.INSTANCE;
    }
}
