/*
 * Keeps the state of the current search and produces its results, telling registered listeners
 * when a search starts and when results arrive. update picks one of three paths: text that parses
 * as coordinates becomes a single point result; a query with no words and no category yields the
 * top categories plus nearby bookmarks; anything else runs an offline map search whose completion
 * also queries stored bookmarks and posts everything back on the UI thread. The updating flag
 * makes update refuse new calls until that asynchronous search finishes, and forceUpdate lets a
 * repeated query and center run again instead of returning early.
 */
package com.garvobex.galileo.utils;

import android.app.Activity;
import android.location.Location;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.SearchBookmark;
import com.selnerex.GLMapVectorObject;
import com.selnerex.SelneRex;
import com.selnerex.GLSearchCategories;
import com.selnerex.GLSearchCategory;
import com.selnerex.GLSearchOffline;
import com.selnerex.MapGeoPoint;
import com.selnerex.MapPoint;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchManager {
    public interface SearchListener {
        void onSearchStart(SearchManager manager);
        void onNewResults(SearchManager manager);
    }

    /**
     * Inputs of the last accepted search; update compares against query and center to skip
     * repeats.
     */
    public String query;
    public String[] words;
    public MapPoint center;
    public GLSearchCategory category;

    /**
     * Results of the last search: map objects, suggested categories and matching bookmarks,
     * replaced together in updateResults.
     */
    public List objects;
    public List<GLSearchCategory> categories;
    public List<SearchBookmark> searchBookmarks;

    private boolean updating;
    /**
     * Set by forceUpdate or collectionChanged so the next update runs even when query and center
     * are unchanged; cleared once update gets past that check.
     */
    private boolean forceUpdate;

    private ArrayList<SearchListener> listeners = new ArrayList<>();

    public void restore(Activity activity) {
        // Reruns the saved query at the saved map center; nothing happens when no query was saved.
        String predefinedSearchQ = AppSettings.getLastSearchQuery();
        if (predefinedSearchQ != null)
            update(activity, predefinedSearchQ, AppSettings.getMapCenter());
    }

    public void addListener(SearchListener listener) {
        // A listener already registered is not added twice, so it gets each notification once.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(SearchListener listener) {
        listeners.remove(listener);
    }

    private void notifyStart() {
        for (SearchListener listener : listeners) {
            listener.onSearchStart(this);
        }
    }

    private void notifyChange() {
        for (SearchListener listener : listeners) {
            listener.onNewResults(this);
        }
    }

    public boolean isUpdating() {
        return updating;
    }

    public boolean isEmpty() {
        return query == null || query.length() == 0;
    }

    public boolean hasResults() {
        return objects != null && objects.size() != 0;
    }

    public boolean hasBookmarks() {
        return searchBookmarks != null && searchBookmarks.size() != 0;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void forceUpdate(Activity activity) {
        forceUpdate = true;
        update(activity, query, center);
    }

    public void collectionChanged() {
        forceUpdate = true;
    }

    private void updateResults(Activity activity, List objects, List<GLSearchCategory> arrayList, List<SearchBookmark> bookmarks) {
        this.objects = objects;
        this.categories = arrayList;
        this.searchBookmarks = bookmarks;

        // Listeners are notified through the application's SearchManager rather than through this
        // object.
        SearchManager manager = ((GalileoApp) activity.getApplication()).getSearchManager();
        manager.notifyChange();
    }

    public boolean update(final Activity activity, String query, MapPoint center) {
        // Returns false while an offline search is still pending; the caller's query is not
        // recorded.
        if (updating) {
            return false;
        }

        if (query == null)
            query = "";
        // An identical query at an equal center returns true without notifying listeners, keeping
        // the existing results.
        if (!forceUpdate && query.equals(this.query) && center.equals(this.center)) {
            return true;
        }
        forceUpdate = false;

        this.center = center;
        this.query = query;

        GalileoApp app = ((GalileoApp) activity.getApplication());
        SearchManager searchManager = app.getSearchManager();
        searchManager.notifyStart();

        // Coordinate input is clamped to valid ranges, so a parsed latitude of 95 becomes 90 and a
        // longitude of -200 becomes -180; the point is named with the raw query text.
        final MapGeoPoint c = CoordinateParser.parseCoordinates(query);
        if (c != null) {
            if (c.lat > 90)
                c.lat = 90;
            if (c.lat < -90)
                c.lat = -90;
            if (c.lon > 180)
                c.lon = 180;
            if (c.lon < -180)
                c.lon = -180;

            GLMapVectorObject obj = GLMapVectorObject.createPoint(new MapPoint(c));
            obj.setValueForKey("name", query);

            List objects = Collections.singletonList(obj);
            List<GLSearchCategory> categories = new ArrayList<>();

            updateResults(activity, objects, categories, new ArrayList<SearchBookmark>());
            return true;
        }

        final GLSearchCategories categories = AppSettings.getSearchCategories(activity.getResources());

        String q;
        // Text before the first colon names a category and the rest is the search text:
        // "food:pizza" looks up "food" and searches "pizza".
        int cInd = query.indexOf(':');
        if (cInd >= 0) {
            this.category = categories.findByName(query.substring(0, cInd));
            q = query.substring(cInd + 1, query.length());
        } else {
            this.category = null;
            q = query;
        }

        List<String> tmp = new ArrayList<>();
        // Splits on runs of non-word characters and drops empty pieces, so " cafe, bar" gives the
        // words cafe and bar without the leading empty string that split produces.
        String[] s = q.split("\\W+");
        for (String n : s) {
            if (n == null || n.length() == 0)
                continue;
            tmp.add(n);
        }
        words = tmp.toArray(new String[tmp.size()]);

        // With nothing to search for, shows the top categories and the nearest bookmarks; this
        // path finishes synchronously, so updating is never set.
        if (words.length == 0 && category == null) {
            List<GLSearchCategory> topList = Arrays.asList(categories.getTop());
            DBHelper dbHelper = app.getDbHelper();
            RealmResults<ModelBookmark> bookmarks = dbHelper.getAllBookmarks();
            List<SearchBookmark> list = processRealmResults(activity, bookmarks);

            updateResults(activity, new ArrayList<>(), topList, list);
            return true;
        }

        // Stays true until the completion's UI-thread runnable clears it.
        updating = true;

        GLSearchOffline search = new GLSearchOffline();
        search.setLocaleSettings(AppSettings.getLocaleSettings());
        search.setCenter(center);
        search.addCategoryFilter(category);
        for (String word : words) {
            search.addNameFilter(word);
        }
        search.setCategories(categories);

        search.start(new GLSearchOffline.GLMapSearchCompletion() {
            @Override
            public void onResults(Object[] objects) {
                final List<GLSearchCategory> searchCategories;

                // Bookmarks are converted to SearchBookmark objects before realm.close, since
                // Realm objects cannot be read once their instance is closed.
                Realm realm = Realm.getDefaultInstance();
                RealmQuery<ModelBookmark> query = realm.where(ModelBookmark.class);
                final List resultsList = Arrays.asList(objects);
                // With a category, the suggested categories are its children, and bookmarks are
                // limited to the bookmark categories mapped from the icons of the category and
                // each child.
                if (SearchManager.this.category != null) {
                    List<GLSearchCategory> c = Arrays.asList(SearchManager.this.category.getChilds());
                    searchCategories = c;

                    List<Integer> cat = new ArrayList<>();
                    cat.add(BookmarkCategories.BookmarkCategoryForIconName(SearchManager.this.category.getIconName()));
                    for (GLSearchCategory category : c) {
                        cat.add(BookmarkCategories.BookmarkCategoryForIconName(category.getIconName()));
                    }

                    query.in("category", cat.toArray(new Integer[cat.size()]));
                } else {
                    // Without a category, suggests categories whose names start with the search
                    // words.
                    searchCategories = Arrays.asList(categories.getStartedWith(words, AppSettings.getLocaleSettings()));
                }

                // Each word adds a case-insensitive group matching name or description; the groups
                // are joined with AND, so a bookmark must contain every word in one of the two
                // fields.
                for (String word : SearchManager.this.words) {
                    query = query.beginGroup().contains("name", word, Case.INSENSITIVE).or().contains("descr", word, Case.INSENSITIVE).endGroup();
                }

                final List<SearchBookmark> bookmarkList = processRealmResults(activity, query.findAll());
                realm.close();

                // Results are applied and listeners notified on the UI thread, where updating is
                // also cleared.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updating = false;

                        updateResults(activity, resultsList, searchCategories, bookmarkList);
                    }
                });
            }
        });

        return true;
    }

    private static List<SearchBookmark> processRealmResults(Activity activity, RealmResults<ModelBookmark> bookmarks) {
        // Distances are measured from the last GPS fix, or from the saved map center when there is
        // none.
        MapGeoPoint c;
        List<ModelBookmark> soredBookmarks = new ArrayList<>();
        MapGeoPoint tmp = new MapGeoPoint();

        GalileoApp app = (GalileoApp) activity.getApplication();
        Location location = app.getGpsTracker().getLastLocation();
        if (location != null) {
            c = new MapGeoPoint(location.getLatitude(), location.getLongitude());
        } else {
            c = new MapGeoPoint(AppSettings.getMapCenter());
        }

        for (ModelBookmark bookmark : bookmarks) {
            tmp.lat = bookmark.getLatitude();
            tmp.lon = bookmark.getLongitude();

            // Stores the distance on each bookmark so NearestComparator can order them.
            bookmark.setSortDistance(SelneRex.distanceInMeters(c, tmp));

            soredBookmarks.add(bookmark);
        }
        Collections.sort(soredBookmarks, new DBHelper.NearestComparator());

        List<SearchBookmark> rv = new ArrayList<>();
        // Keeps at most the 50 nearest bookmarks, each with its distance formatted for display.
        for (int i = 0; i < soredBookmarks.size() && i < 50; i++) {
            final ModelBookmark bookmark = soredBookmarks.get(i);

            tmp.lat = bookmark.getLatitude();
            tmp.lon = bookmark.getLongitude();

            rv.add(new SearchBookmark(bookmark.getUuid(), bookmark.getDisplayName(activity.getResources()),
                    bookmark.getCategory(), bookmark.getVisible(),
                    Formatters.formatDistance(activity.getResources(), bookmark.getSortDistance())
            ));
        }

        return rv;
    }
}
