/*
 * Wraps two AnimatorSet calls behind a shared singleton: playing a set backwards, and jumping it
 * to a given play time.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorUtils {
    public static final AnimatorUtils INSTANCE = new AnimatorUtils();

    public final void reverse(AnimatorSet animatorSet) {
        animatorSet.reverse();
    }

    public final void seekTo(AnimatorSet animatorSet, long playTime) {
        animatorSet.setCurrentPlayTime(playTime);
    }
}
