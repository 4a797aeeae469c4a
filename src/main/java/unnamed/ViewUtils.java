/*
 * Holds two transition helpers that are created once, when the class loads, and a method that sets
 * the same visibility on every view in a list.
 */
package unnamed;

import androidx.fragment.app.FragmentTransitionImpl;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewUtils {
    public static final PlatformTransition helper;
    public static final FragmentTransitionImpl reflectedInstance;

    static {
        FragmentTransitionImpl reflectedImpl = null;
        PlatformTransition platformTransition = new PlatformTransition();
        helper = platformTransition;
        try {
            // Created by reflection. Any exception, or a result that is not a
            // FragmentTransitionImpl, leaves reflectedInstance null, so users must check it before
            // use.
            Object arrayInstance = SupportTransition.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            reflectedImpl = arrayInstance instanceof FragmentTransitionImpl ? (FragmentTransitionImpl) arrayInstance : null;
        } catch (Exception ignored) {
            // stays null when the implementation cannot be created
        }
        reflectedInstance = reflectedImpl;
    }

    public static final void setVisibilityAll(int visibility, ArrayList views) {
        // The getClass call throws NullPointerException for a null list before any view is
        // changed.
        views.getClass();
        Iterator it = views.iterator();
        // Each element must be a View; otherwise a ClassCastException stops the loop part way,
        // after the earlier views were already changed.
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(visibility);
        }
    }
}
