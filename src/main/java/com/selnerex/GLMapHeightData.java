/*
 * Height profile backed by native code: requestHeightForRoute takes route data and a
 * ResultsCallback that receives either a GLMapHeightData or a GLMapError, and returns a long that
 * cancelRequest accepts.
 */
package com.selnerex;

public class GLMapHeightData extends GLNativeObject {
    public interface ResultsCallback {
        void onResult(GLMapHeightData data);

        void onError(GLMapError error);
    }

    GLMapHeightData(long pointer) {
        super(pointer, 21);
    }

    static native void _dispose(long pointer);

    public native float heightAtIndex(int index);

    public native float getMin();

    public native float getMax();

    public static native long requestHeightForRoute(GLMapRouteData data, ResultsCallback callback);

    public static native void cancelRequest(long requestId);
}
