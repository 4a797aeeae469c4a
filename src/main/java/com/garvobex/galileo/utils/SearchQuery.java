/*
 * Keeps one search's text, map center and results, and reruns the search only when the text or
 * center changes or a refresh is forced. Text that parses as coordinates yields one named point.
 * Otherwise an optional "category:" prefix is split off: an empty query shows the top categories,
 * and anything else starts an asynchronous offline search whose list is handed back on the UI
 * thread. Each new list is stored in results and announced through the application's search
 * manager.
 */
package com.garvobex.galileo.utils;

import android.app.Activity;

import com.garvobex.galileo.GalileoApp;
import com.selnerex.GLMapVectorObject;
import com.selnerex.GLSearchCategories;
import com.selnerex.GLSearchCategory;
import com.selnerex.GLSearchOffline;
import com.selnerex.MapGeoPoint;
import com.selnerex.MapPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchQuery {
    public String query;
    private String[] words;
    public List results;
    /**
     * True from the start of an offline search until its results are posted to the UI thread;
     * while set, update drops the request and returns false.
     */
    private boolean updating;
    private boolean forceUpdate;
    private MapPoint center;
    public GLSearchCategory category;
    public int depth;

    public SearchQuery(int depth) {
        this.depth = depth;
    }

    public void update(Activity activity) {
        // Makes the change check below pass even when the stored query and center are unchanged.
        forceUpdate = true;
        update(activity, query, center);
    }

    private void updateResults(Activity activity, List results) {
        this.results = results;

        SearchManager searchManager = ((GalileoApp)activity.getApplication()).getSearchManager();
        searchManager.notifyChange(this);
    }

    /**
     * Returns false only when a search is already running, and true otherwise, even if nothing
     * changed. Unless a refresh is forced, center must be non-null because equals is called on it.
     */
    public boolean update(final Activity activity, String query, MapPoint center) {
        if (updating) {
            return false;
        }

        if (query == null) {
            query = "";
        }

        if (forceUpdate || !query.equals(this.query) || !center.equals(this.center)) {
            forceUpdate = false;
            this.center = center;
            this.query = query;

            MapGeoPoint geoPoint = CoordinateParser.parseCoordinates(query);
            if (geoPoint != null) {
                // Normalize
                if (geoPoint.lat > 90) geoPoint.lat = 90;
                if (geoPoint.lat < -90) geoPoint.lat = -90;
                if (geoPoint.lon > 180) geoPoint.lon = 180;
                if (geoPoint.lon < -180) geoPoint.lon = -180;

                // Show found point
                GLMapVectorObject poi = GLMapVectorObject.createPoint(new MapPoint(geoPoint));
                poi.setValueForKey("name", query);
                updateResults(activity, Collections.singletonList((Object)poi));
            } else {
                final GLSearchCategories categories = AppSettings.getSearchCategories(activity.getResources());

                // "category:words" restricts the search to the named category
                int categoryIndex = query.indexOf(':');
                if (categoryIndex >= 0) {
                    category = categories.findByName(query.substring(0, categoryIndex));
                    // For "food:pizza hut" the category is looked up by "food" and may be null if
                    // no name matches; the words become "pizza" and "hut". The stored query keeps
                    // the full text because it was assigned earlier.
                    query = query.substring(categoryIndex + 1, query.length());
                } else {
                    category = null;
                }

                words = StringUtils.split(query);
                // "food:" with a matching category has no words but still searches, so that
                // category's children are listed.
                if (words.length == 0 && category == null) {
                    updateResults(activity, Arrays.asList(categories.getTop()));
                } else {
                    updating = true;

                    GLSearchOffline searchOffline = new GLSearchOffline();
                    searchOffline.setLocaleSettings(AppSettings.getLocaleSettings());
                    searchOffline.setCenter(center);
                    searchOffline.addCategoryFilter(category);
                    for (String word : words) {
                        searchOffline.addNameFilter(word);
                    }
                    searchOffline.setCategories(categories);
                    searchOffline.start(new GLSearchOffline.GLMapSearchCompletion() {
                        @Override
                        public void onResults(Object[] results) {
                            final ArrayList allResults = new ArrayList();
                            // Category children, or categories starting with the typed words, come
                            // before the found objects.
                            if (SearchQuery.this.category != null) {
                                Collections.addAll(allResults, SearchQuery.this.category.getChilds());
                            } else {
                                Collections.addAll(allResults, categories.getStartedWith(words, AppSettings.getLocaleSettings()));
                            }
                            Collections.addAll(allResults, results);

                            // Posting the clear of updating and the result change to the UI thread
                            // keeps them on the thread that calls update.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updating = false;
                                    updateResults(activity, allResults);
                                }
                            });
                        }
                    });
                }
            }
        }
        return true;
    }
}
