package globus.glroute;

import globus.glmap.GLMapError;

/**
 * Stand-in for the routing SDK's missing GLRouteElevation: heights along a route. No elevation
 * data is installed and there is no elevation server, so each request fails (on the main thread).
 */
public class GLRouteElevation {
    public interface ResultsCallback {
        void onResult(GLRouteElevation elevation);

        void onError(GLMapError error);
    }

    private static final int CURL_COULDNT_CONNECT = 0x2000 | 7;
    private static final int SYSTEM_ENOENT = 0x0800 | 2;

    public static long requestHeightForRoute(GLRoute route, ResultsCallback callback) {
        return fail(callback, new GLMapError(CURL_COULDNT_CONNECT, "No connection to the elevation server"));
    }

    public static long requestOfflineHeightForRoute(GLRoute route, boolean onlyLoaded, ResultsCallback callback) {
        return fail(callback, new GLMapError(SYSTEM_ENOENT, "No elevation data"));
    }

    public static void cancelRequest(long id) {
        GLRouteRequest.cancel(id);
    }

    private static long fail(ResultsCallback callback, GLMapError error) {
        return GLRouteRequest.post(() -> callback.onError(error));
    }
}
