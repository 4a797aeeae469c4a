package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body shared by several call sites; index selects it. 0: BaseMapActivity's
 * replaceFragmentAsync puts the fragment into main_activity_container on top of the back stack.
 * 7: the profile picture's upload (uploadPicture) reads the picked picture (first the activity,
 * second its uri): its bytes, null when it can't be opened. 1, a callback: the profile's loaded
 * picture (first the profile screen) becomes its avatar.
 */
public final class PictureUploadRequest implements Function2, Function1 {
    public final Object first;
    public final Object second;
    public final int index;

    public PictureUploadRequest(Object first, Object second, Continuation continuation, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
    }

    public PictureUploadRequest(Object first, Object second, int index) {
        this(first, second, null, index);
    }

    @Override
    public final Object invoke(Object bitmap) {
        ((UserProfileFragment) this.first).setAvatar((Bitmap) bitmap);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (this.index == 7) {
            try (InputStream input = ((Context) this.first).getContentResolver().openInputStream((Uri) this.second)) {
                return input == null ? null : input.readAllBytes();
            } catch (IOException e) {
                return null;
            }
        }
        BaseMapActivity activity = (BaseMapActivity) this.first;
        Fragment fragment = (Fragment) this.second;
        // The back stack entry and the tag are the class name: popFragmentBack and
        // findOrAddFragment look entries up by it.
        String name = fragment.getClass().getName();
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.resumed) {
            activity.getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(com.garvobex.GalileoPro.R.id.main_activity_container, fragment, name)
                    .addToBackStack(name)
                    .commit();
        }
        return Unit.INSTANCE;
    }
}
