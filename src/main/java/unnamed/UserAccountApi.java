/*
 * Sends account requests to the account server and manages the local session state around them.
 * request$default builds a NetworkTask from a request type, optional path data, body, headers and
 * method, and adds a bearer token when authentication is required. It then hands the response to
 * AuthResponseCallback; fetchUserInfo and logout are thin wrappers that choose defaults through
 * its bit mask. clearSession wipes the cached profile picture, the cached user info and the token,
 * and runs both from logOut and right after a Logout or Delete request starts. errorMessage maps
 * an HTTP status and request type to user-facing text, while the profile picture helpers run their
 * network work as coroutines.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import androidx.lifecycle.AndroidViewModel;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glmap.NetworkTask;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

public final class UserAccountApi {
    /**
     * Clears the session locally without contacting the server, then queues the logged-out message
     * to run once the activity is resumed.
     */
    public static void logOut(BaseMapActivity activity) {
        clearSession(activity);
        String message = activity.getString(R.string.logged_out);
        message.getClass();
        activity.runWhenResumed(new ErrorDialogFunction(activity, message, 1));
    }

    public static void uploadProfilePicture(MainActivity activity, Uri imageUri, Function1 callback) {
        // A null uri returns without invoking the callback at all, unlike the missing-token case
        // below, which reports an error result.
        if (imageUri == null) {
            return;
        }
        String realmToken = AppSettings.INSTANCE.getRealmToken();
        if (realmToken.length() == 0) {
            Exception exception = new Exception("Missing auth token");
            callback.invoke(ContinuationUtils.resultOf(null, exception));
            return;
        }
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(activity), null, null, new ProfilePictureUploadTask(activity, realmToken, imageUri, callback, null), 3);
    }

    // each set bit of mask selects the default value of the matching parameter
    public static void request$default(UserAccountApi userAccountApi, BaseMapActivity activity, AuthRequestType requestType, boolean showProgress, String requestData, String requestMethod, Map formData, Map headersData, Function1 onCompleted, int mask) {
        // Example: fetchUserInfo passes 120 (8 + 16 + 32 + 64), which resets requestData,
        // requestMethod, formData and headersData.
        if ((mask & 8) != 0) {
            requestData = "";
        }
        if ((mask & 0x10) != 0) {
            requestMethod = null;
        }
        if ((mask & 0x20) != 0) {
            formData = null;
        }
        if ((mask & 0x40) != 0) {
            headersData = null;
        }
        // Bit 0x80 works the other way round: when set it turns authentication off; 120 and 72
        // both leave it clear, so both wrappers send the token.
        boolean authRequired = (mask & 0x80) == 0;
        // The dialog opens before any check, so every early exit below has to dismiss it.
        if (showProgress) {
            activity.showProgressDialog(null);
        }
        // The run setting galileo.accountServer points the requests elsewhere (the tests: at this machine).
        NetworkTask networkTask = new NetworkTask(UrlPaths.join(System.getProperty("galileo.accountServer", "https://accounts.example"), requestType.endpoint, requestData));
        networkTask.setHeader("Content-Type", "application/json");
        if (authRequired) {
            String realmToken = AppSettings.INSTANCE.getRealmToken();
            // When the token is missing, the call completes with an error result and no request is
            // started; the progress dialog opened above is closed first.
            if (realmToken.length() == 0) {
                if (showProgress) {
                    activity.dismissProgressDialog();
                }
                Exception exception = new Exception("Missing auth token");
                onCompleted.invoke(ContinuationUtils.resultOf(null, exception));
                return;
            }
            networkTask.setHeader("Authorization", "Bearer ".concat(realmToken));
        }
        if (headersData != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headersData.entrySet()) {
                networkTask.setHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }
        // The body is a JSON object of string pairs encoded as UTF-8; logout passes an empty map
        // and so sends an empty JSON object.
        if (formData != null) {
            Json syncUserSerializer = AuthService.instance;
            syncUserSerializer.getClass();
            networkTask.setPostData(syncUserSerializer.encodeToString((KSerializer) BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), formData).getBytes(StandardCharsets.UTF_8));
        }
        if (requestMethod != null) {
            networkTask.setMethod(requestMethod);
        }
        networkTask.start(new AuthResponseCallback(activity, requestType, showProgress, onCompleted));
        // The local session is cleared right after the request starts, without waiting for the
        // response; the Authorization header is already set, so the request still carries the old
        // token.
        if (requestType == AuthRequestType.Logout || requestType == AuthRequestType.Delete) {
            clearSession(activity);
        }
    }

    public final void fetchUserInfo(MainActivity activity, boolean showProgress, Function1 onCompleted) {
        // Mask 120 leaves authentication on and resets everything else that has a default; the
        // caller's completion is wrapped in a CallbackLambda.
        request$default(this, activity, AuthRequestType.UserInfo, showProgress, null, null, null, null, new CallbackLambda(onCompleted, 3), 120);
    }

    public final void logout(BaseMapActivity activity, Function1 onCompleted) {
        // Mask 72 (8 + 64) resets only requestData and headersData, so the explicit DELETE method
        // and the empty form map are kept.
        request$default(this, activity, AuthRequestType.Logout, true, null, "DELETE", Collections.emptyMap(), null, onCompleted, 72);
    }

    public static void clearSession(BaseMapActivity activity) {
        // Either cache may be unset; each one is skipped when null.
        File cacheDir = BitmapCache.cacheDir;
        if (cacheDir != null) {
            new File(cacheDir, "profile_picture").delete();
        }
        LruCache memoryCache = BitmapCache.memoryCache;
        if (memoryCache != null) {
            memoryCache.remove("profile_picture");
            // evictAll empties the whole memory cache, not just the profile picture entry.
            memoryCache.evictAll();
        }
        DbHelper.INSTANCE.beginInitialSync(new AndroidViewModel(activity.getApplication()));
        AppSettings appSettings = AppSettings.INSTANCE;
        appSettings.getClass();
        DevOption[] settingDescriptors = AppSettings.settingDescriptors;
        // Cached user info is always cleared, but the token is cleared and onSignedOut fired only
        // when a token exists, so a second clearSession call signals sign-out no more.
        AppSettings.setString(AppSettings.cachedUserInfo, appSettings, settingDescriptors[33], "");
        if (appSettings.getRealmToken().length() > 0) {
            AppSettings.setString(AppSettings.realmToken, appSettings, settingDescriptors[29], "");
            SessionEvents.onSignedOut();
        }
    }

    public static void loadProfilePicture(MainActivity mapActivity, UserDetails user, Function1 callback) {
        user.getClass();
        // An empty avatar url means the callback is never invoked; a cached bitmap is delivered
        // synchronously on the calling thread.
        if (user.avatarUrl.length() > 0) {
            Bitmap bitmap = BitmapCache.getCachedBitmap("profile_picture");
            if (bitmap != null) {
                callback.invoke(bitmap);
            } else {
                CoroutineLauncher.launch(LifecycleScopes.scopeOf(mapActivity), null, null, new ProfilePictureLoadTask(user, callback, null), 3);
            }
        }
    }

    public static String errorMessage(BaseMapActivity activity, AuthRequestType requestType, int code, ByteBuffer body) {
        int messageId;
        // Trace: 400 and 403 give error_400; 401 for Google or Facebook keeps
        // error_401_from_others; 401 for email or password reset, and any 409, get their own
        // strings; 500 gives error_500. Every other combination, including 401 for other request
        // types, is parsed from the body.
        if (code != 400 && code != 403) {
            messageId = R.string.error_401_from_others;
            if ((code != 401 || requestType != AuthRequestType.AuthGoogle) && (code != 401 || requestType != AuthRequestType.AuthFacebook)) {
                if (code == 401 && requestType == AuthRequestType.AuthEmail) {
                    messageId = R.string.error_401_from_mail;
                } else if (code == 401 && requestType == AuthRequestType.ResetPassword) {
                    messageId = R.string.error_401_from_restore;
                } else if (code == 409 && requestType == AuthRequestType.Register) {
                    messageId = R.string.error_user_exists;
                } else if (code == 409) {
                    messageId = R.string.error_device_limit;
                } else {
                    if (code != 500) {
                        // other codes carry their message in the JSON body
                        try {
                            Json syncUserSerializer = AuthService.instance;
                            KSerializer errorSerializer = (KSerializer) ApiError.Companion.serializer();
                            // Decoding advances the buffer's position to its limit, so the same
                            // buffer yields no more bytes afterwards.
                            String json = StandardCharsets.UTF_8.decode(body).toString();
                            json.getClass();
                            return ((ApiError) syncUserSerializer.decodeFromString(errorSerializer, json)).message;
                        } catch (Exception e) {
                            return "HttpErrorCode = " + code;
                        }
                    }
                    messageId = R.string.error_500;
                }
            }
        } else {
            messageId = R.string.error_400;
        }
        String string = activity.getString(messageId);
        string.getClass();
        return string;
    }

    public final KSerializer serializer() {
        return AccountSerializer.INSTANCE;
    }
}
