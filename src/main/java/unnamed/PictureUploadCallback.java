/*
 * Turns the upload's network result into a Result for the callback. On failure the callback gets a
 * failure built from the error. On success the cached profile picture is dropped from disk and
 * memory, and the user's info is fetched again, which then answers the callback.
 */
package unnamed;

import android.util.LruCache;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapError;
import globus.glmap.NetworkTask;

import java.io.File;
import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function1;

/** The profile picture upload's answer (moved from CallbackDispatcher case 24). */
public final class PictureUploadCallback implements NetworkTask.Callback {
    public final Object target;
    public final Object arg;

    public PictureUploadCallback(final MainActivity activity, final Function1 callback) {
        this.target = activity;
        this.arg = callback;
    }

    @Override
    public final void onFinished(final ByteBuffer byteBuffer, final long length, final GLMapError error) {
        final MainActivity mainActivity = (MainActivity) this.target;
        final Function1 function1 = (Function1) this.arg;
        // The progress dialog closes before either branch, so it goes away on success and on
        // failure alike.
        mainActivity.dismissProgressDialog();
        if (error != null) {
            final Throwable cause;
            // HTTP errors become an ApiException with the status code and a message that
            // UserAccountApi derives from the response body for a picture request; other errors
            // keep only their message.
            if (error.isHTTPError()) {
                final int errorCode = error.getErrorCode();
                final int errorCode2 = error.getErrorCode();
                final String message = UserAccountApi.errorMessage(mainActivity, AuthRequestType.Picture, errorCode2, byteBuffer);
                cause = new ApiException(errorCode, message);
            }
            else {
                final String message = error.message;
                cause = new Exception(message);
            }
            function1.invoke(ContinuationUtils.resultOf(null, cause));
            return;
        }
        // Either cache may be null, and is then skipped; the memory cache is also emptied as a
        // whole.
        final File pictureDir = BitmapCache.cacheDir;
        if (pictureDir != null) {
            new File(pictureDir, "profile_picture").delete();
        }
        final LruCache pictureCache = BitmapCache.memoryCache;
        if (pictureCache != null) {
            pictureCache.remove((Object)"profile_picture");
            pictureCache.evictAll();
        }
        AuthService.Companion.fetchUserInfo(mainActivity, true, function1);
    }
}
