package globus.shadows;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapError;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.MapGeoPoint;
import globus.glsearch.GLSearchCategories;
import globus.glsearch.GLSearchRequest;

/**
 * Robolectric shadow standing in for search requests: the offline index is empty, so an offline
 * request finds nothing; there is no search server, so an online request fails with a connection
 * error. Results come on the main thread.
 */
@Implements(value = GLSearchRequest.class, isInAndroidSdk = false)
public class ShadowGLSearchRequest {
    private static final int CURL_COULDNT_CONNECT = 0x2000 | 7;

    @Implementation
    protected static long startOfflineNative(String phrase, int type, String[] locales, int limit, MapGeoPoint center,
                                             String[] categories, GLSearchCategories searchCategories,
                                             GLSearchRequest.ResultsCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new GLMapVectorObjectList()));
        return NativeHeap.put(phrase);
    }

    @Implementation
    protected static long startOnlineNative(String phrase, int type, String[] locales, int limit, MapGeoPoint center,
                                            String[] categories, GLSearchCategories searchCategories,
                                            GLSearchRequest.ResultsCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(new GLMapError(CURL_COULDNT_CONNECT, "No connection to the search server")));
        return NativeHeap.put(phrase);
    }
}
