/*
 * Stand-in for the account server's profile-picture upload, which can't be had. The stand-in
 * server has no signed-in user: every upload ends with a "Not signed in" failure to the callback,
 * and nothing is sent.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfilePictureUploadTask implements Function2 {
    public final Context activity;
    public final String token;
    public final Uri imageUri;
    public final Function1 callback;

    public ProfilePictureUploadTask(Context activity, String token, Uri imageUri, Function1 callback, Object continuation) {
        this.activity = activity;
        this.token = token;
        this.imageUri = imageUri;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        callback.invoke(ContinuationUtils.resultOf(null, new Exception("Not signed in")));
        return Unit.INSTANCE;
    }
}
