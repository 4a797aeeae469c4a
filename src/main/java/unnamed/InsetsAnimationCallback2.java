/*
 * Bridges platform WindowInsetsAnimation callbacks to an InsetsListenerInfo dispatcher by turning
 * each platform animation into an InsetsAnimation wrapper before forwarding it. Wrappers are
 * cached in a map keyed by the platform animation, so the prepare, start, progress and end calls
 * for one animation reach the dispatcher with the same wrapper object. The entry is removed when
 * the animation ends. During progress, one reused list of running wrappers is refilled and handed
 * to the dispatcher through an unmodifiable view. The dispatcher's returned state then becomes the
 * platform insets result.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback2 extends WindowInsetsAnimation.Callback {
    public final InsetsListenerInfo dispatcher;
    public List runningAnimationsView;
    public ArrayList runningAnimations;
    public final HashMap wrappers = new HashMap();

    public InsetsAnimationCallback2(InsetsListenerInfo insetsListenerInfo) {
        // The platform callback takes its dispatch mode from the dispatcher's info.
        super(insetsListenerInfo.dispatchMode);
        this.dispatcher = insetsListenerInfo;
    }

    /**
     * Returns the cached wrapper for this platform animation, or creates one whose impl wraps it
     * and stores it under that animation.
     */
    public final InsetsAnimation getWrapper(WindowInsetsAnimation windowInsetsAnimation) {
        HashMap hashMap = this.wrappers;
        InsetsAnimation insetsAnimation = (InsetsAnimation) hashMap.get(windowInsetsAnimation);
        if (insetsAnimation != null) {
            return insetsAnimation;
        }
        InsetsAnimation created = new InsetsAnimation(0, null, 0L);
        created.impl = new AnimationImpl(windowInsetsAnimation);
        hashMap.put(windowInsetsAnimation, created);
        return created;
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onEnd(WindowInsetsAnimation windowInsetsAnimation) {
        this.dispatcher.dispatchEnd(getWrapper(windowInsetsAnimation));
        // Removal comes after dispatch so the dispatcher still gets the cached wrapper; without it
        // the map would keep every finished animation.
        this.wrappers.remove(windowInsetsAnimation);
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final void onPrepare(WindowInsetsAnimation windowInsetsAnimation) {
        this.dispatcher.dispatchPrepare(getWrapper(windowInsetsAnimation));
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsets onProgress(WindowInsets windowInsets, List list) {
        // The list and its unmodifiable view are allocated on the first frame and cleared on later
        // ones, so the view given to the dispatcher reflects only the current frame.
        ArrayList running = this.runningAnimations;
        if (running == null) {
            ArrayList created = new ArrayList(list.size());
            this.runningAnimations = created;
            this.runningAnimationsView = Collections.unmodifiableList(created);
        } else {
            running.clear();
        }
        // Walks the platform list from last to first, so running holds wrappers in reverse order;
        // each wrapper's fraction is set from its platform animation first, and an empty list
        // leaves running empty.
        int index = list.size() - 1;
        if (index >= 0) {
            while (true) {
                WindowInsetsAnimation animationOf = PlatformBridge.animationOf(list.get(index));
                InsetsAnimation wrapper = getWrapper(animationOf);
                float fractionOf = PlatformBridge.fractionOf(animationOf);
                wrapper.impl.setFraction(fractionOf);
                this.runningAnimations.add(wrapper);
                if (index == 0) {
                    break;
                }
                index--;
            }
        }
        return this.dispatcher.dispatchProgress(InsetsState.create(windowInsets, null), this.runningAnimationsView).toWindowInsets();
    }

    @Override // android.view.WindowInsetsAnimation.Callback
    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, WindowInsetsAnimation.Bounds bounds) {
        InsetsAnimation wrapper = getWrapper(windowInsetsAnimation);
        // The dispatcher may return different bounds; their lower and upper insets are converted
        // back to platform insets for the returned Bounds.
        FragmentHolder dispatchStart = this.dispatcher.dispatchStart(wrapper, new FragmentHolder(bounds));
        Insets3.empty();
        android.graphics.Insets lowerInsets = ((Insets) dispatchStart.lower).toPlatformInsets();
        android.graphics.Insets upperInsets = ((Insets) dispatchStart.upper).toPlatformInsets();
        return PlatformBridge.createBounds(lowerInsets, upperInsets);
    }
}
