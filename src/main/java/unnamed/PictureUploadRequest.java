package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body shared by several call sites; index selects it. 0: BaseMapActivity's
 * replaceFragmentAsync puts the fragment into main_activity_container on top of the back stack.
 */
public final class PictureUploadRequest implements Function2 {
    public final Object first;
    public final Object second;
    public final int index;

    public PictureUploadRequest(Object first, Object second, Continuation continuation, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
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
