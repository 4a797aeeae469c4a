/*
 * Describes one search or autocomplete request as an immutable value. startOffline() and
 * startOnline() pass every field, plus the shared categories, to native code. Each returns a long
 * handle that cancel(long) accepts. Results and failures arrive through ResultsCallback.onResult
 * or onError. equals and hashCode compare array fields by content, so a request can serve as a map
 * key or be compared with an earlier one.
 */
package globus.glsearch;

import globus.glmap.GLMapError;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.MapGeoPoint;

import java.util.Arrays;
import java.util.Objects;

public final class GLSearchRequest {

    public interface ResultsCallback {
        void onResult(GLMapVectorObjectList objects);
        void onError(GLMapError error);
    }

    static {
        GLSearch.loadLibrary();
    }

    public static native long startOnlineNative(String phrase,
                                                @GLSearchRequestType int type,
                                                String[] locales,
                                                int limit,
                                                MapGeoPoint center,
                                                String[] categories,
                                                GLSearchCategories searchCategories,
                                                ResultsCallback callback);

    public static native long startOfflineNative(String phrase,
                                                 @GLSearchRequestType int type,
                                                 String[] locales,
                                                 int limit,
                                                 MapGeoPoint center,
                                                 String[] categories,
                                                 GLSearchCategories searchCategories,
                                                 ResultsCallback callback);

    public static native void cancel(long handle);

    /**
     * Short form: locales, categories and center are null and limit is 0. These values are passed
     * to native code as they are.
     */
    public GLSearchRequest(@GLSearchRequestType int type, String text) {
        this.type = type;
        this.text = text;
        this.locales = null;
        this.categories = null;
        this.limit = 0;
        this.center = null;
    }

    public GLSearchRequest(@GLSearchRequestType int type,
                           String text,
                           MapGeoPoint center,
                           int limit,
                           String[] locales,
                           String[] categories) {
        this.type = type;
        this.text = text;
        this.center = center;
        this.limit = limit;
        this.locales = locales;
        this.categories = categories;
    }

    public final @GLSearchRequestType int type;
    public final String text;
    public final String[] locales;
    public final int limit;
    public final MapGeoPoint center;
    public final String[] categories;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GLSearchRequest))
            return false;

        GLSearchRequest r = (GLSearchRequest) o;
        // deepEquals compares arrays element by element. For example, two requests built with
        // separate new String[]{"en"} arrays are equal, where plain equals on the arrays would
        // compare references and return false.
        return (limit == r.limit) &&
                (type == r.type) &&
                Objects.equals(text, r.text) &&
                Objects.deepEquals(locales, r.locales) &&
                Objects.equals(center, r.center) &&
                Objects.deepEquals(categories, r.categories);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the arrays by content, matching deepEquals in equals(). Two equal
        // requests therefore get the same hash.
        return Objects.hash(type, text, Arrays.hashCode(locales), limit, center, Arrays.hashCode(categories));
    }

    /**
     * Keep the returned handle to pass to cancel(long). If Initialize has not run, getShared()
     * passes null categories here.
     */
    public long startOffline(ResultsCallback callback) {
        return startOfflineNative(text, type, locales, limit, center, categories, GLSearchCategories.getShared(), callback);
    }

    public long startOnline(ResultsCallback callback) {
        return startOnlineNative(text, type, locales, limit, center, categories, GLSearchCategories.getShared(), callback);
    }
}
