/*
 * Gives two static names for ViewBindings.findChildViewById. Both take a root view and an id and
 * return exactly the same lookup result.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** androidx.viewbinding.ViewBindings' findChildViewById under the renamer's names. */
public final class ViewBindingUtils {

    private ViewBindingUtils() {
    }

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
